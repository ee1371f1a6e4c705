/*
 * Holds the list of BaseCellApiDataBean entries under its single property, data, with plain
 * accessors.
 */
package com.valdanix.staff.data.dto;

import java.util.List;

public class BaseCellApiResultBean {

    private List<BaseCellApiDataBean> data;

    public List<BaseCellApiDataBean> getData() {
        return data;
    }

    public void setData(List<BaseCellApiDataBean> data) {
        this.data = data;
    }
}
