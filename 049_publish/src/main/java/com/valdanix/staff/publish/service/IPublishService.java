/*
 * Contract for republishing stored device records over a time range, for all supported types or
 * one given type.
 */
package com.valdanix.staff.publish.service;

import com.valdanix.das.common.BusinessDataEnum;

import java.util.List;

public interface IPublishService {
    
    void publish(List<String> deviceIdList, Long startTime, Long endTime) throws Exception;
    
    void publish(List<String> deviceIdList, Long startTime, Long endTime, BusinessDataEnum dataEnum) throws Exception;
}
