package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.RfidDataDto;

import java.util.List;

/**
 * RFID listing is always paged; getMultiList queries several devices in one call with a shared
 * time range and paging.
 */
public interface IRfidService {
    /**
     * 保存Rfid数据
     * @param msg
     */
    void add(RfidDataDto msg);

    /**
     * 获取Rfid列表
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @param currentPage
     * @param pageSize
     * @return
     */
    QueryResult<RfidDataDto> getList(String deviceId, Long startTime, Long endTime, Integer currentPage, Integer pageSize);

    /**
     * 获取多个设备的Rfid列表
     *
     * @param deviceIdList
     * @param startTime
     * @param endTime
     * @param currentPage
     * @param pageSize
     * @return
     */
    QueryResult<RfidDataDto> getMultiList(List<String> deviceIdList, Long startTime, Long endTime, Integer currentPage, Integer pageSize);
}
