/*
 * Wraps the device ids of a batch query; a null or empty list is passed on unchecked.
 */
package com.valdanix.staff.data.dto;

import java.util.List;

/**
 * 批量查询条件：设备编号列表
 */
public class QueryDto {

    private List<String> deviceIds;

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }
}
