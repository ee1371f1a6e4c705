package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.SosDto;

/**
 * Stores and lists SOS records per device; listing is unpaged over the given time range.
 */
public interface ISosService {
    /**
     * 保存sos数据
     *
     * @param msg
     */
    void add(SosDto msg);

    /**
     * 获取sos列表
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    QueryResult<SosDto> getList(String deviceId, Long startTime, Long endTime);
}
