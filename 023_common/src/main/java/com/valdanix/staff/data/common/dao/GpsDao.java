/*
 * Contract for storing GPS logs and reading them back by time range: single and batch saves,
 * counts over all devices or over one device, paged queries whose range comes either from the
 * query condition or from explicit bounds and a sort direction, and a per-device check of whether
 * any GPS data exists in a range.
 */
package com.valdanix.staff.data.common.dao;

import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.model.GpsLog;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.domain.Sort;

public interface GpsDao {

    void save(GpsLog gpsLog);

    void save(List<GpsLog> gpsLogList);

    QueryResult getData(QueryCondition queryCondition) throws Exception;

    long getCount(Long startTime, Long endTime) throws Exception;

    long getCount(String id, Long startTime, Long endTime) throws Exception;

    QueryResult getData(QueryCondition queryCondition, Long startTime, Long endTime, Sort.Direction direction) throws Exception;


    /**
     * 获取设备GPS的是否存在
     * @param deviceCodes 要检查的设备列表
     * @param startTime 要检查的开始时间
     * @param endTime 要检查的结束时间
     * @return map: K V: [deviceCode: true/false]
     */
    Map<String, Boolean> getGpsExist(Set<String> deviceCodes, Long startTime, Long endTime) throws Exception;


}
