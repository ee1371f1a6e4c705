package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.BatteryDto;

import java.util.List;
import java.util.Map;

/**
 * Battery readings for one device. Raw maps go through batchSave and single DTOs through add.
 * getList pages readings between the start and end times and may throw checked exceptions.
 */
public interface IBatteryService {

    /**
     * 批量缓存电量
     *
     * @param dataList
     */
    void batchSave(List<Map<String, Object>> dataList);

    /**
     * 添加
     *
     * @param battery
     */
    void add(BatteryDto battery);


    /**
     * 分页查询电量
     *
     * @param deviceId
     * @param startTimeDate
     * @param endTimeDate
     * @param pageNo
     * @param pageSize
     * @return
     * @throws Exception
     */
    QueryResult<BatteryDto> getList(String deviceId, Long startTimeDate,
                                    Long endTimeDate, Integer pageNo,
                                    Integer pageSize) throws Exception;
}
