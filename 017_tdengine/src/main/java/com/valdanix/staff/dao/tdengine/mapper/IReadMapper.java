/*
 * Generic MyBatis read contract for one TDengine super table. count and findPage take the same
 * table name, device and time window, so a caller can size a result with count and then fetch one
 * slice with findPage. The slice is given as a raw offset and limit, with the sort direction
 * passed through as text.
 */
package com.valdanix.staff.dao.tdengine.mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 超级表的分页读取（SQL 在同名的 XML 中）
 */
public interface IReadMapper<M> {

    Long count(@Param("stableName") String stableName, @Param("deviceId") String deviceId,
               @Param("startTime") long startTime, @Param("endTime") long endTime);

    List<M> findPage(@Param("stableName") String stableName, @Param("deviceId") String deviceId,
                     @Param("startTime") long startTime, @Param("endTime") long endTime,
                     @Param("direction") String direction, @Param("offset") int offset, @Param("limit") int limit);
}
