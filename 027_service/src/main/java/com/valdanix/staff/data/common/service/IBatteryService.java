package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.BatteryDto;

/**
 * Stores and lists battery records per device; the list query takes no paging arguments.
 */
public interface IBatteryService {
    /**
     * 保存电量数据
     *
     * @param msg
     */
    void add(BatteryDto msg);

    /**
     * 获取电量列表
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    QueryResult<BatteryDto> getList(String deviceId, Long startTime, Long endTime);
}
