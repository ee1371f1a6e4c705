/*
 * Plain row object for the battery super table. ModelUtils.getBatteryDto turns it into a
 * BatteryDto: the Date fields become epoch milliseconds, the level becomes a string, and
 * createTime is not copied.
 */
package com.valdanix.staff.dao.tdengine.model;

import java.util.Date;

/**
 * 电量（超级表 staff_battery），deviceId 为标签
 */
public class Battery {

    private String deviceId;

    private Date batteryTime;

    private Date occurTime;

    private Date createTime;

    /**
     * Boxed, so an empty column stays null. ModelUtils prints 85.0 as "85".
     */
    private Double battery;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getBatteryTime() {
        return batteryTime;
    }

    public void setBatteryTime(Date batteryTime) {
        this.batteryTime = batteryTime;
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

    public Double getBattery() {
        return battery;
    }

    public void setBattery(Double battery) {
        this.battery = battery;
    }
}
