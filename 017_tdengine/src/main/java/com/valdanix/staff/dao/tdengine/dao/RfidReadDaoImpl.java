/*
 * An RFID read DAO. Both the single-device paged query and the multi-device query throw
 * UnsupportedOperationException.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dao.IRfidReadDao;
import com.valdanix.staff.data.dto.RfidDataDto;

import java.util.List;

/**
 * RFID读Dao实现
 *
 */
public class RfidReadDaoImpl implements IRfidReadDao {

    @Override
    public QueryResult<RfidDataDto> getList(String deviceId, long startTime, long endTime, String direction, int pageIndex, int pageSize) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Takes boxed time and paging arguments, unlike getList, but also throws without querying.
     */
    @Override
    public QueryResult<RfidDataDto> getMultiList(List<String> deviceIdList, Long startTime, Long endTime, Integer pageIndex, Integer pageSize) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
