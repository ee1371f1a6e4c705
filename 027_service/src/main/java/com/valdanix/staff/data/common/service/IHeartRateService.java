/*
 * Declares operations to store one heart-rate record and to list a device's records between two
 * times.
 */
package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.HeartRateDto;

public interface IHeartRateService {

    void add(HeartRateDto msg);

    QueryResult<HeartRateDto> getList(String deviceId, Long startTime, Long endTime);
}
