package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.StepsDto;

import java.util.List;
import java.util.Map;

/**
 * Step counts for one device. Raw maps go through batchSave and single DTOs through add. getList
 * pages records between the start and end times and may throw checked exceptions.
 */
public interface IStepsService {

    /**
     * 批量保存计步信息
     *
     * @param dataList
     */
    void batchSave(List<Map<String, Object>> dataList);

    /**
     * 添加
     *
     * @param steps
     */
    void add(StepsDto steps);

    /**
     * 分页查询时间段内的计步信息
     *
     * @param deviceId
     * @param startTimeDate
     * @param endTimeDate
     * @param pageNo
     * @param pageSize
     * @return
     * @throws Exception
     */
    QueryResult<StepsDto> getList(String deviceId, Long startTimeDate,
                                             Long endTimeDate, Integer pageNo,
                                             Integer pageSize) throws Exception;
}
