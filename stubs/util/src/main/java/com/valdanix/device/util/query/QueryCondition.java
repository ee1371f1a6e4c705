// Stand-in for the maker's QueryCondition (its library is not in this repository).
package com.valdanix.device.util.query;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters, sorts and page (index from 0, size) of a query.
 */
public class QueryCondition {
    private List<Condition> filterPropertyMap;
    private List<SortInfo> sortValueMap;
    private Integer pageIndex;
    private Integer pageSize;

    public QueryCondition() {
        this(null, null, null, null);
    }

    public QueryCondition(List<Condition> filterPropertyMap, List<SortInfo> sortValueMap, Integer pageIndex, Integer pageSize) {
        this.filterPropertyMap = filterPropertyMap == null ? new ArrayList<>() : filterPropertyMap;
        this.sortValueMap = sortValueMap == null ? new ArrayList<>() : sortValueMap;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public List<Condition> getFilterPropertyMap() {
        return filterPropertyMap;
    }

    public List<SortInfo> getSortValueMap() {
        return sortValueMap;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
