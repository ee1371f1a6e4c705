package com.valdanix.staff.data.common.service;

import com.valdanix.das.msg.IMsg;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.GpsLogDto;
import com.valdanix.staff.data.dto.StaffGpsDto;

import java.util.List;
import java.util.Map;

/**
 * Unlike the other record services here, the GPS queries declare checked exceptions, so callers
 * must handle or rethrow them.
 */
public interface IGpsService {
    /**
     * 根据定位数据获取点位经纬度
     *
     * @param msg
     * @return
     */
    double[] getLonLatOfGps(IMsg msg);

    /**
     * 保存GPS数据
     * @param msg
     */
    public void save(GpsLogDto msg);

    /**
     * 批量保存GPS数据
     * @param msg
     */
    public void save(List<GpsLogDto> msg);
    /**
     * 获取定位信息列表
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     */
    QueryResult<StaffGpsDto> getList(String deviceId, Long startTime, Long endTime) throws Exception;

    /**
     * 获取定位信息列表
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @param currentPage
     * @param pageSize
     * @return
     */
    QueryResult<StaffGpsDto> getList(String deviceId, Long startTime, Long endTime, Integer currentPage, Integer pageSize) throws Exception;

    /**
     * 按条件查询
     */
    QueryResult find(QueryCondition queryCondition) throws Exception;

    /**
     * Returns string keys mapped to flags for one device and time range; the key format is set by
     * the implementation.
     */
    Map<String, Boolean> getGpsExist(String deviceId, Long startTime, Long endTime) throws Exception;
}
