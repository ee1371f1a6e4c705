package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.HeartRateDto;

/**
 * Heart-rate records offer only a single add, with no batch save. Reads are paged per device
 * within a time range.
 */
public interface IHeartRateService {

    /**
     * 添加
     *
     * @param heartRate
     */
    void add(HeartRateDto heartRate);

    /**
     * 分页查询心率信息
     *
     * @param deviceId
     * @param startTimeDate
     * @param endTimeDate
     * @param pageNo
     * @param pageSize
     * @return
     */
    QueryResult<HeartRateDto> getList(String deviceId, Long startTimeDate,
                                      Long endTimeDate, Integer pageNo,
                                      Integer pageSize);
}
