// Stand-in for the maker's TSDB ORM PageResult (its library is not in this repository).
package com.valdanix.tool.tsdb.orm;

import java.util.List;

public class PageResult<T> {

    private final List<T> data;

    private final Long total;

    public PageResult(List<T> data, Long total) {
        this.data = data;
        this.total = total;
    }

    public List<T> getData() {
        return data;
    }

    public Long getTotal() {
        return total;
    }
}
