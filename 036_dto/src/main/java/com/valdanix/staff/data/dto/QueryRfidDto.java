/*
 * Plain bean with boxed fields, so any criterion missing from a request stays null. Nothing here
 * checks that startTime is not after endTime or that the paging values are positive.
 */
package com.valdanix.staff.data.dto;

import java.util.List;

/**
 * 多设备RFID查询条件：设备编号列表、时间段(毫秒)、分页
 */
public class QueryRfidDto {

    private List<String> deviceIds;
    /**
     * Both bounds are epoch milliseconds; whether they are inclusive is decided by the query that
     * reads them.
     */
    private Long startTime;
    private Long endTime;
    private Integer pageIndex;
    private Integer pageSize;

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
