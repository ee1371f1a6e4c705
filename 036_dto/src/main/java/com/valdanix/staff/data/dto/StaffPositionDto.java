/*
 * Carries the same position report as StaffGpsDto, but its times are Long epoch milliseconds and
 * it has no location text. It holds the fix, the location mode, the GPS readings as strings, the
 * mileage and the battery level. All fields are boxed and unchecked, so absent values stay null.
 */
package com.valdanix.staff.data.dto;

/**
 * 人员定位数据（时间为毫秒）
 */
public class StaffPositionDto extends AbstractStaffDataDto {

    private String lastModifiedBy;
    /**
     * Milliseconds here, while StaffGpsDto keeps createTime as formatted text. Code converting
     * between the two must parse or format the time with a time zone.
     */
    private Long createTime;
    //定位时间
    private Long timestamp;
    private String locationMode;
    /**
     * Boxed Double, so a missing coordinate is null rather than 0.0, which would be a valid point.
     */
    private Double lng;
    private Double lat;
    /**
     * The GPS readings down to positionAccuracy are text; parse them before any numeric
     * comparison.
     */
    private String gpsNum;
    private String gpsSpeed;
    private String gpsDirection;
    private String gpsAltitude;
    private String gpsMaxSignalLevel;
    private String positionAccuracy;
    //里程
    private Double mileage;
    /**
     * Battery level as a string, as in StaffGpsDto.
     */
    private String battery;

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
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

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }
}
