/*
 * Position report of a staff device with its times as text. Beside the inherited device fields it
 * carries the GPS fix, how the position was obtained, the battery level and the mileage. Only the
 * coordinates and the mileage are numbers; the other readings are strings as received, with no
 * unit or range checked.
 */
package com.valdanix.staff.data.dto;

/**
 * 人员GPS定位数据（时间为yyyy-MM-dd HH:mm:ss）
 */
public class StaffGpsDto extends AbstractStaffDataDto {
    /**
     * Text time in the yyyy-MM-dd HH:mm:ss form, unlike the Long milliseconds of StaffPositionDto.
     * The text carries no time zone, so converting between the two classes needs a zone chosen by
     * the caller.
     */
    private String createTime;
    private String gpsTime;
    /**
     * Boxed Double, so a report without coordinates leaves lng and lat null rather than 0.0, which
     * would be a real point.
     */
    private Double lng;
    private Double lat;
    private String locationDesc;
    private String locationMode;
    private String battery;
    private String lastModifiedBy;
    /**
     * These GPS readings, down to positionAccuracy, are strings. Parse them before comparing,
     * since text order differs from numeric order: "9" sorts after "10".
     */
    private String gpsNum;
    private String gpsSpeed;
    private String gpsDirection;
    private String gpsAltitude;
    private String gpsMaxSignalLevel;
    private String positionAccuracy;
    /**
     * Double, null when not reported; this class fixes no unit for it.
     */
    private Double mileage;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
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

    public String getLocationDesc() {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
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

    public Double getMileage() {
        return mileage;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }
}
