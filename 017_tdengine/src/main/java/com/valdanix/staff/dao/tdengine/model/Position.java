/*
 * Plain row object for the position super table, read through IPositionReadMapper and converted by
 * ModelUtils.getStaffGpsDto. Unlike the other models, createTime and positionTime leave as
 * formatted text rather than epoch milliseconds, while occurTime still becomes milliseconds. The
 * satellite count and the float measures become strings. lng, lat and mileage pass through as
 * Doubles.
 */
package com.valdanix.staff.dao.tdengine.model;

import java.util.Date;

/**
 * 定位（超级表 staff_position），deviceId 为标签
 */
public class Position {

    private String deviceId;

    /**
     * Sent to the DTO as gpsTime, formatted as yyyy-MM-dd HH:mm:ss in the JVM default time zone.
     */
    private Date positionTime;

    private String lastModifiedBy;

    private Date occurTime;

    /**
     * The only createTime among these models that reaches its DTO, and it arrives as yyyy-MM-dd
     * HH:mm:ss text.
     */
    private Date createTime;

    private String locationMode;

    private Double lng;

    private Double lat;

    /**
     * Boxed so an empty column stays null. It reaches the DTO as a plain string, so 7 gives "7".
     */
    private Integer gpsNum;

    /**
     * Float values go through Float.toString and BigDecimal, so 12.0f reaches the DTO as "12" and
     * null stays null.
     */
    private Float gpsSpeed;

    private Float gpsDirection;

    private Float gpsAltitude;

    private Float gpsMaxSignalLevel;

    /**
     * Passed through unchanged as a Double, unlike the GPS measures, which become strings.
     */
    private Double mileage;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getPositionTime() {
        return positionTime;
    }

    public void setPositionTime(Date positionTime) {
        this.positionTime = positionTime;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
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

    public String getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Integer getGpsNum() {
        return gpsNum;
    }

    public void setGpsNum(Integer gpsNum) {
        this.gpsNum = gpsNum;
    }

    public Float getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(Float gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public Float getGpsDirection() {
        return gpsDirection;
    }

    public void setGpsDirection(Float gpsDirection) {
        this.gpsDirection = gpsDirection;
    }

    public Float getGpsAltitude() {
        return gpsAltitude;
    }

    public void setGpsAltitude(Float gpsAltitude) {
        this.gpsAltitude = gpsAltitude;
    }

    public Float getGpsMaxSignalLevel() {
        return gpsMaxSignalLevel;
    }

    public void setGpsMaxSignalLevel(Float gpsMaxSignalLevel) {
        this.gpsMaxSignalLevel = gpsMaxSignalLevel;
    }

    public Double getMileage() {
        return mileage;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }
}
