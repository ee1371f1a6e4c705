package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.HeartBeatDto;

/**
 * Stores and lists heartbeat records per device; listing returns the whole time range unpaged.
 */
public interface IHeartBeatService {
    /**
     * 保存心跳数据
     * @param msg
     */
    void add(HeartBeatDto msg);

    /**
     * 获取心跳列表
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    QueryResult<HeartBeatDto> getList(String deviceId, Long startTime, Long endTime);
}
