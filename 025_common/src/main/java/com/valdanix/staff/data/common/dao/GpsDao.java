package com.valdanix.staff.data.common.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.staff.data.dto.GpsLogDto;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.domain.Sort;

/**
 * GPS日志mongo访问接口
 */
public interface GpsDao {

    /**
     * 保存定位消息
     *
     * @param dto gps日志数据
     */
    void save(GpsLogDto dto);

    /**
     * 批量保存定位消息
     *
     * @param gpsLogList
     */
    void save(List<GpsLog> gpsLogList);

    /**
     * 获取一定时间范围内的定位数量
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     * @throws Exception
     */
    long getCount(String deviceId, Long startTime, Long endTime) throws Exception;

    /**
     * 返回时间范围内的某设备的定位点信息
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @param direction
     * @param pageIndex
     * @param pageSize
     * @return
     * @throws Exception
     */
    QueryResult<GpsLog> getData(String deviceId, long startTime, long endTime, Sort.Direction direction,
                                int pageIndex, int pageSize) throws Exception;

    /**
     * 返回时间内是否有定位消息
     *
     * @param deviceIdSet
     * @param startTime
     * @param endTime
     * @return
     * @throws Exception
     */
    Map<String, Boolean> getGpsExist(Set<String> deviceIdSet, Long startTime, Long endTime) throws Exception;

}
