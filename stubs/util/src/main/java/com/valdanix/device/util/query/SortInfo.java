// Stand-in for the maker's query SortInfo (its library is not in this repository).
package com.valdanix.device.util.query;

/**
 * Sort of one property: code and sort (asc or desc).
 */
public class SortInfo {
    private String code;
    private String sort;

    public String getCode() {
        return code;
    }

    public String getSort() {
        return sort;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
