package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.TemperatureDto;

import java.util.List;
import java.util.Map;

/**
 * Temperature readings for one device. Raw maps go through batchSave and single DTOs through add.
 * getList pages readings between the start and end times and may throw checked exceptions.
 */
public interface ITemperatureService {

    /**
     * 批量保存温度信息
     *
     * @param dataList
     */
    void batchSave(List<Map<String, Object>> dataList);

    /**
     * 添加
     *
     * @param temperature
     */
    void add(TemperatureDto temperature);

    /**
     * 分页查询温度信息
     *
     * @param deviceId
     * @param startTimeDate
     * @param endTimeDate
     * @param pageNo
     * @param pageSize
     * @return
     * @throws Exception
     */
    QueryResult<TemperatureDto> getList(String deviceId, Long startTimeDate,
                                        Long endTimeDate, Integer pageNo,
                                        Integer pageSize) throws Exception;
}
