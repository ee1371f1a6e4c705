/*
 * Declares RfidDataDto reads: the inherited getList for one staff id, plus getMultiList for a list
 * of staff ids, whose boxed parameters can hold null and which declares no checked exception.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.RfidDataDto;

import java.util.List;

public interface IRfidReadDao extends IReadDao<RfidDataDto> {
    QueryResult<RfidDataDto> getMultiList(List<String> staffId, Long startTime, Long endTime, Integer start, Integer limit);
}
