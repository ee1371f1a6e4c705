package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.SosDto;

import java.util.List;
import java.util.Map;

/**
 * SOS alarms have a single add and a batch save of raw maps. Reads are paged per device by time
 * range and throw no checked exceptions.
 */
public interface ISosService {

    /**
     * 添加
     *
     * @param sos
     */
    void add(SosDto sos);

    /**
     * 批量保存告警信息
     *
     * @param dataList
     */
    void batchSave(List<Map<String, Object>> dataList);

    /**
     * 查询SOS告警信息
     *
     * @param deviceId
     * @param startTimeDate
     * @param endTimeDate
     * @param pageNo
     * @param pageSize
     * @return
     */
    QueryResult<SosDto> getList(String deviceId, Long startTimeDate,
                                       Long endTimeDate, Integer pageNo,
                                       Integer pageSize);

}
