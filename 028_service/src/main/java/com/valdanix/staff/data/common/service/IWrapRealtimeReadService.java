/*
 * Read contract for the latest realtime staff state, either for one device id or for a set of ids
 * returned as a list.
 */
package com.valdanix.staff.data.common.service;

import com.valdanix.staff.data.dto.StaffRealtimeDto;

import java.util.List;
import java.util.Set;

public interface IWrapRealtimeReadService {

    /**
     * 获取实时状态
     *
     * @param deviceId
     * @return
     */
    StaffRealtimeDto getRealtimeData(String deviceId);


    /**
     * 批量获取实时数据
     *
     * @param deviceIdSet
     * @return
     */
    List<StaffRealtimeDto> getRealTimeDataBatch(Set<String> deviceIdSet);
}
