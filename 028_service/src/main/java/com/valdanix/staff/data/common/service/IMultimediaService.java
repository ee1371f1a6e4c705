package com.valdanix.staff.data.common.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.MultimediaDto;

/**
 * Multimedia records offer only a single add, with no batch save. Reads are paged per device
 * within a time range.
 */
public interface IMultimediaService {

    /**
     * 添加
     *
     * @param multimedia
     */
    void add(MultimediaDto multimedia);

    /**
     * 分页查询多媒体
     *
     * @param deviceId
     * @param startTimeDate
     * @param endTimeDate
     * @param pageNo
     * @param pageSize
     * @return
     */
    QueryResult<MultimediaDto> getList(String deviceId, Long startTimeDate,
                                       Long endTimeDate, Integer pageNo,
                                       Integer pageSize);

}
