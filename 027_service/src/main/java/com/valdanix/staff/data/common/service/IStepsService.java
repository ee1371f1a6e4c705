package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.StepsDto;

/**
 * Stores and lists step-count records per device; the list query has no paging arguments.
 */
public interface IStepsService {
    /**
     * 保存计步数据
     *
     * @param msg
     */
    void add(StepsDto msg);

    /**
     * 获取计步数据列表
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    QueryResult<StepsDto> getList(String deviceId, Long startTime, Long endTime);
}
