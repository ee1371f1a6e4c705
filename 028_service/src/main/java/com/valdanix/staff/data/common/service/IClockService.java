/*
 * Contract for clock records: add one record, save a batch of raw field maps, and fetch records by
 * device and time range, one page at a time.
 */
package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.ClockDto;

import java.util.List;
import java.util.Map;

public interface IClockService {

    /**
     * 添加
     *
     * @param clock
     */
    void add(ClockDto clock);

    /**
     * 批量保存打卡信息
     *
     * @param dataList
     */
    void batchSave(List<Map<String, Object>> dataList);

    /**
     * Returns a page of clock records for the device between the two times, with no checked
     * exception declared.
     */
    QueryResult<ClockDto> getList(String deviceId, Long startTimeDate,
                                  Long endTimeDate, Integer pageNo,
                                  Integer pageSize);

}
