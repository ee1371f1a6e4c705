package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.ClockDto;

/**
 * Stores and lists clock-sync records per device; listing is unpaged, unlike pressure and RFID.
 */
public interface IClockService {
    /**
     * 保存校时数据
     * @param msg
     */
    void add(ClockDto msg);

    /**
     * 获取校时数据列表
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    QueryResult<ClockDto> getList(String deviceId, Long startTime, Long endTime);
}
