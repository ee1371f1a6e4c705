/*
 * Reads base-station positioning rows through the inherited count and page queries, plus an
 * unpaged list selected by super-table name and a retry limit.
 */
package com.valdanix.staff.dao.tdengine.mapper;

import com.valdanix.staff.dao.tdengine.model.PositionBts;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface IPositionBtsReadMapper extends IReadMapper<PositionBts> {

    /**
     * 重试次数小于 maxRetryCount 的记录
     */
    List<PositionBts> findList(@Param("stableName") String stableName, @Param("maxRetryCount") int maxRetryCount);
}
