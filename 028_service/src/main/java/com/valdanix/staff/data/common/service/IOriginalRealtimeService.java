package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.StaffRealtimeDto;

import java.util.List;
import java.util.Map;

/**
 * Raw message data is saved for one device, or for many at once keyed by device id. Reads page
 * across a device id list, sorted by the caller's field and order.
 */
public interface IOriginalRealtimeService {


    /**
     * 保存报文数据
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
     * 分页查询
     *
     * @param deviceIdList
     * @param pageNo
     * @param pageSize
     * @param sortField
     * @param sortOrder
     * @return
     */
    QueryResult<StaffRealtimeDto> getPageByDeviceIdList(
            List<String> deviceIdList, Integer pageNo, Integer pageSize,
            String sortField, String sortOrder);

}
