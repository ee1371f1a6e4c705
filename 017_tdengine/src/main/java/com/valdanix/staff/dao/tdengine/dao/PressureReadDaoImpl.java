/*
 * A pressure read DAO whose paged list query always throws UnsupportedOperationException.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dao.IPressureReadDao;
import com.valdanix.staff.data.dto.PressureDto;

/**
 * 压力读Dao实现
 */
public class PressureReadDaoImpl implements IPressureReadDao {
    @Override
    public QueryResult<PressureDto> getList(String deviceId, long startTime, long endTime, String direction, int pageIndex, int pageSize) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
