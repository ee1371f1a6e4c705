package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.PressureDto;

/**
 * Stores pressure records; unlike most record services here, its list query is paged by page
 * number and size.
 */
public interface IPressureService {
    /**
     * 保存压力数据
     * @param msg
     */
    void add(PressureDto msg);

    /**
     * 获取压力列表
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @param pageNo
     * @param pageSize
     * @return
     */
    QueryResult<PressureDto> getList(String deviceId, Long startTime, Long endTime,Integer pageNo, Integer pageSize);
}
