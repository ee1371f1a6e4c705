package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.MultimediaDto;

/**
 * Stores and lists multimedia records per device; the time-range query takes no paging arguments.
 */
public interface IMultimediaService {
    /**
     * 保存多媒体数据
     * @param msg
     */
    void add(MultimediaDto msg);

    /**
     * 获取多媒体列表
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    QueryResult<MultimediaDto> getList(String deviceId, Long startTime, Long endTime);
}
