// Stand-in for the maker's TSDB ORM repository interface (its library is not in this repository).
package com.valdanix.tool.tsdb.orm;

import com.baidubce.services.tsdb.model.Filters;

import java.util.List;

public interface ITsdbRepository<T> {

    void save(T entity);

    void save(List<T> entities);

    List<T> find(Filters filters, String order);

    /** @param pageIndex from 0 */
    PageResult<T> find(Filters filters, int pageIndex, int pageSize, String order);

    long count(Filters filters);

    T findLatest(Filters filters);
}
