/*
 * Heart-rate reads are not served here: every call to getList throws
 * UnsupportedOperationException, whatever the arguments.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dao.IHeartRateReadDao;
import com.valdanix.staff.data.dto.HeartRateDto;

public class HeartRateReadDaoImpl implements IHeartRateReadDao {
    @Override
    public QueryResult<HeartRateDto> getList(String deviceId, long startTime, long endTime, String direction, int pageIndex, int pageSize) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }


}
