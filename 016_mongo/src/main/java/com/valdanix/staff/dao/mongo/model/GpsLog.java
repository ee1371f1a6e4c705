/*
 * Stores one position report in the gpsLog collection, inheriting id, device id and creation time
 * from BaseModel. It keeps the time of the fix as both a Long occurTime and a Date gpsTime, and
 * the same position in three coordinate systems as strings. Satellite count, speed, direction,
 * altitude, signal level, accuracy and battery are kept as strings exactly as set, and only
 * mileage is numeric. The class does no conversion or validation, so any coordinate transform or
 * numeric parsing is up to the code that fills or reads it.
 */
package com.valdanix.staff.dao.mongo.model;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 定位记录（按月分表 gps_data_yyyyMM，单表 gpsLog）
 *
 */
@Document(collection = "gpsLog")
public class GpsLog extends BaseModel {

    /**
     * A plain string with no type or format enforced.
     */
    private String lastModifiedBy;

    /**
     * Boxed, so it is null when not set.
     */
    private Long occurTime;

    private String locationMode;

    /**
     * 定位时间
     */
    private Date gpsTime;

    /**
     * WGS84坐标 "经度,纬度"
     */
    private String wgsCoor;

    /**
     * GCJ02坐标
     */
    private String gcjCoor;

    /**
     * BD09坐标
     */
    private String bdCoor;

    /**
     * Stored as text, so sorting or comparing these fields in queries is by string order, not by
     * number.
     */
    private String gpsNum;

    private String gpsSpeed;

    private String gpsDirection;

    private String gpsAltitude;

    private String gpsMaxSignalLevel;

    /**
     * Text with no unit recorded here.
     */
    private String positionAccuracy;

    /**
     * Kept as given; no range is checked.
     */
    private String battery;

    /**
     * 里程
     */
    private Double mileage;

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public Long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public Date getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(Date gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getWgsCoor() {
        return wgsCoor;
    }

    public void setWgsCoor(String wgsCoor) {
        this.wgsCoor = wgsCoor;
    }

    public String getGcjCoor() {
        return gcjCoor;
    }

    public void setGcjCoor(String gcjCoor) {
        this.gcjCoor = gcjCoor;
    }

    public String getBdCoor() {
        return bdCoor;
    }

    public void setBdCoor(String bdCoor) {
        this.bdCoor = bdCoor;
    }

    public String getGpsNum() {
        return gpsNum;
    }

    public void setGpsNum(String gpsNum) {
        this.gpsNum = gpsNum;
    }

    public String getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(String gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public String getGpsDirection() {
        return gpsDirection;
    }

    public void setGpsDirection(String gpsDirection) {
        this.gpsDirection = gpsDirection;
    }

    public String getGpsAltitude() {
        return gpsAltitude;
    }

    public void setGpsAltitude(String gpsAltitude) {
        this.gpsAltitude = gpsAltitude;
    }

    public String getGpsMaxSignalLevel() {
        return gpsMaxSignalLevel;
    }

    public void setGpsMaxSignalLevel(String gpsMaxSignalLevel) {
        this.gpsMaxSignalLevel = gpsMaxSignalLevel;
    }

    public String getPositionAccuracy() {
        return positionAccuracy;
    }

    public void setPositionAccuracy(String positionAccuracy) {
        this.positionAccuracy = positionAccuracy;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public Double getMileage() {
        return mileage;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }
}
