/*
 * Collects the filters, sort orders and paging window for a weighing certificate query as mutable
 * state with getters and setters.
 */
package com.valdanix.weigh.data.dto;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 称重凭证查询条件对象
 */
public class WeighQueryCondition {

    /**
     * Both lists start empty rather than null, so callers can add entries through the getter right
     * away; a setter can still replace either list with null.
     */
    private List<QueryConditionInfo> filterPropertyMap = Lists.newArrayList();

    private List<SortInfo> sortValueMap = Lists.newArrayList();

    /**
     * start and limit both default to 0, and this class places no bound on either value.
     */
    private int start;

    private int limit;

    public List<QueryConditionInfo> getFilterPropertyMap() {
        return filterPropertyMap;
    }

    public void setFilterPropertyMap(List<QueryConditionInfo> filterPropertyMap) {
        this.filterPropertyMap = filterPropertyMap;
    }

    public List<SortInfo> getSortValueMap() {
        return sortValueMap;
    }

    public void setSortValueMap(List<SortInfo> sortValueMap) {
        this.sortValueMap = sortValueMap;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
