package com.valdanix.staff.data.common.service;

import com.valdanix.staff.data.dto.StaffRealtimeDto;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Latest staff state per device. Save one device's values, or a map keyed by device id. Read one
 * device or a set of devices.
 */
public interface IStaffRealtimeService {


    /**
     * 保存实时数据
     *
     * @param deviceId
     * @param dataValue
     */
    void save(String deviceId, Map<String, Object> dataValue);

    /**
     * 保存多机型数据
     *
     * @param dataMap
     */
    void save(Map<String, Map<String, Object>> dataMap);


    /**
     * 根据deviceId获取单个人员的最新数据
     *
     * @param deviceId
     * @return
     */
    StaffRealtimeDto getByDeviceId(String deviceId);

    /**
     * 批量根据设备Id获取人员的最新数据
     *
     * @param deviceIdSet
     * @return
     */
    List<StaffRealtimeDto> getByDeviceIdSet(Set<String> deviceIdSet);
}
