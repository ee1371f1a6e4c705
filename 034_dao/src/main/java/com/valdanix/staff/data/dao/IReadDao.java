/*
 * Declares the generic getList query that the typed read interfaces extend; it takes a staff id, a
 * time range, a sort property, start and limit.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.dto.QueryResult;

public interface IReadDao<T> {
    public QueryResult<T> getList(String staffId, long startTime, long endTime, String sortProp, int start, int limit) throws Exception;
}
