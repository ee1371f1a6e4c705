package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.HeartBeatDto;

/**
 * Heartbeat records offer only a single add, with no batch save. Reads are paged per device within
 * a time range.
 */
public interface IHeartBeatService {

    /**
     * 添加
     *
     * @param heartBeat
     */
    void add(HeartBeatDto heartBeat);

    /**
     * 分页查询心跳信息
     *
     * @param deviceId
     * @param startTimeDate
     * @param endTimeDate
     * @param pageNo
     * @param pageSize
     * @return
     */
    QueryResult<HeartBeatDto> getList(String deviceId, Long startTimeDate,
                                      Long endTimeDate, Integer pageNo,
                                      Integer pageSize);
}
