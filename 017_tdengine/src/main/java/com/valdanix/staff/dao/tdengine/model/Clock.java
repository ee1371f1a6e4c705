/*
 * Plain row object for the clock-in super table. ModelUtils.getClockDto copies deviceId,
 * clockTime, occurTime and clockType into a ClockDto, turning the dates into epoch milliseconds,
 * and does not copy createTime.
 */
package com.valdanix.staff.dao.tdengine.model;

import java.util.Date;

/**
 * 打卡（超级表 staff_clock），deviceId 为标签
 */
public class Clock {

    private String deviceId;

    /**
     * Converted with Date.getTime, so a null column becomes a null millisecond value in the DTO.
     */
    private Date clockTime;

    private Date occurTime;

    private Date createTime;

    /**
     * Passed to the DTO as the same string, with no conversion.
     */
    private String clockType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getClockTime() {
        return clockTime;
    }

    public void setClockTime(Date clockTime) {
        this.clockTime = clockTime;
    }

    public Date getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getClockType() {
        return clockType;
    }

    public void setClockType(String clockType) {
        this.clockType = clockType;
    }
}
