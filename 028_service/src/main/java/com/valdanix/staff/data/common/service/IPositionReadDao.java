package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.StaffGpsDto;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Read side of position history. getLatestGps returns one record per device, keyed by deviceId.
 * getDevicesList groups tracks by device. hasPosition tells for each device whether any fix falls
 * in the range. The two getList overloads differ only in sort order and paging.
 */
public interface IPositionReadDao {

    /**
     * 批量获取最新人员的定位数据。
     * 每个人员仅返回一条记录
     *
     * @param deviceIdSet 人员设备Id Set集合
     * @param startTime       时间
     * @return 定位数据Map， key为deviceId
     * @throws Exception
     */
    Map<String, StaffGpsDto> getLatestGps(Set<String> deviceIdSet, long startTime)
            throws Exception;

    /**
     * 查询人员定位信息
     *
     * @param imei
     * @param startTimeDate
     * @param endTimeDate
     * @return
     * @throws Exception
     */
    QueryResult<StaffGpsDto> getList(String imei,
                                                             Long startTimeDate,
                                                             Long endTimeDate) throws Exception;

    /**
     * 查询一段时间内一些人员的轨迹
     *
     * @param deviceIds
     * @param startTime
     * @param endTime
     * @return
     * @throws Exception
     */
    Map<String, List<StaffGpsDto>> getDevicesList(List<String> deviceIds, Long startTime, Long endTime)
            throws Exception;

    /**
     * 分页查询人员定位信息
     *
     * @param imei
     * @param startTimeDate
     * @param endTimeDate
     * @param sortOrder
     * @param pageNo
     * @param pageSize
     * @return
     * @throws Exception
     */
    QueryResult<StaffGpsDto> getList(String imei,
                                                             Long startTimeDate,
                                                             Long endTimeDate, String sortOrder, Integer pageNo,
                                                             Integer pageSize) throws Exception;



    /**
     * 这一段时间中，是否有定位数据
     *
     * @param deviceIds
     * @return
     * @throws Exception
     */
    Map<String, Boolean> hasPosition(Set<String> deviceIds, Long startTime, Long endTime)
            throws Exception;
}
