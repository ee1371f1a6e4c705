/*
 * Read side of the temperature data contract in the TDengine module; getList throws
 * UnsupportedOperationException for any arguments, so it never returns a page.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dao.ITemperatureReadDao;
import com.valdanix.staff.data.dto.TemperatureDto;

public class TemperatureReadDaoImpl implements ITemperatureReadDao {
    @Override
    public QueryResult<TemperatureDto> getList(String deviceId, long startTime, long endTime, String direction, int pageIndex, int pageSize) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
