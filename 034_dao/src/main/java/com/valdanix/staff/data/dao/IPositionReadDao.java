/*
 * Declares position queries over StaffGpsDto that each take a time range and throw Exception: a
 * count for one staff id, list and latest-record maps keyed by staff id, a per-staff boolean map,
 * and a paged list.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.StaffGpsDto;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IPositionReadDao {
	
	public long getCount(String staffId, long startTime, long endTime) throws Exception;

	public Map<String, List<StaffGpsDto>> getDevicesList(List<String> staffIds, long startTime, long endTime)
			throws Exception;

	Map<String, StaffGpsDto> getLatestGps(Set<String> staffIds,
										  long time) throws Exception;

	Map<String, Boolean> hasPosition(Set<String> staffIds, long startTime, long endTime)
                throws Exception;

	/**
	 * Has the same parameters as IReadDao.getList, but this interface does not extend IReadDao, so
	 * it cannot be passed where IReadDao is expected.
	 */
	public QueryResult<StaffGpsDto> getList(String staffId, long startTime, long endTime, String sortProp, int start, int limit) throws Exception;
}
