/*
 * Gathers device readings of many kinds into one flat record: a version code, battery, steps,
 * charging, signal, wear detection, position, SOS, clock, heart rate and pressure. Most readings
 * are paired with a Long time field, while createTime and updateTime are Dates. Its property names
 * match those of BatteryDto, StepsDto, SosDto, ClockDto, HeartRateDto and PressureDto, so values
 * from those readings can be copied across by name. It has no factory method and no logic; every
 * member is a plain field accessor.
 */
package com.valdanix.staff.data.dto;

import java.util.Date;

public class StaffRealtimeDto {

    /**
     * createTime and updateTime are java.util.Date, while the per-reading times below are Long
     * values.
     */
    private Date createTime;

    private Date updateTime;

    /**
     * deviceId is a field here, as in HeartRateDto and PressureDto, not inherited.
     */
    private String deviceId;

    /**
     * The version code is held as a String and is not interpreted anywhere in this class.
     */
    private String versionCode;

    /**
     * battery and batteryTime have the same names and types as in BatteryDto.
     */
    private String battery;

    private Long batteryTime;

    /**
     * Same names and types as the steps and stepsTime properties of StepsDto.
     */
    private String steps;

    private Long stepsTime;

    /**
     * Charge state, signal level and wear detection each pair a String value with a Long time,
     * like the other readings.
     */
    private String chargeState;

    private Long chargeStateTime;

    private String signalLevel;

    private Long signalLevelTime;

    private String wearDetection;

    private Long wearDetectionTime;

    /**
     * Unlike signalLevel, gsmSignalLevel has no time field of its own.
     */
    private String gsmSignalLevel;

    /**
     * All location fields share one gpsTime; none of them has its own time field.
     */
    private String locationMode;

    /**
     * A Long here, whereas GpsLogDto wraps its gpsTime in a Date.
     */
    private Long gpsTime;

    /**
     * Longitude and latitude are Strings here, while GpsLogDto reads lng and lat as doubles and
     * keeps them only inside formatted coordinate strings.
     */
    private String lng;

    private String lat;

    /**
     * GpsLogDto also keeps gpsNum and gpsSpeed as Strings; direction, altitude and max signal
     * level appear only in this class.
     */
    private String gpsNum;

    private String gpsSpeed;

    private String gpsDirection;

    private String gpsAltitude;

    private String gpsMaxSignalLevel;

    /**
     * sosType/sosTime and clockType/clockTime match SosDto and ClockDto.
     */
    private String sosType;

    private Long sosTime;

    private String clockType;

    private Long clockTime;

    /**
     * heartRate and heartRateTime match HeartRateDto.
     */
    private String heartRate;

    private Long heartRateTime;

    /**
     * highPressure, lowPressure and pressureTime match PressureDto, with the two values sharing
     * one time.
     */
    private String highPressure;

    private String lowPressure;

    private Long pressureTime;

    /**
     * The getters and setters only read and write fields and do not copy the Date objects.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public Long getBatteryTime() {
        return batteryTime;
    }

    public void setBatteryTime(Long batteryTime) {
        this.batteryTime = batteryTime;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public Long getStepsTime() {
        return stepsTime;
    }

    public void setStepsTime(Long stepsTime) {
        this.stepsTime = stepsTime;
    }

    public String getChargeState() {
        return chargeState;
    }

    public void setChargeState(String chargeState) {
        this.chargeState = chargeState;
    }

    public Long getChargeStateTime() {
        return chargeStateTime;
    }

    public void setChargeStateTime(Long chargeStateTime) {
        this.chargeStateTime = chargeStateTime;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(String signalLevel) {
        this.signalLevel = signalLevel;
    }

    public Long getSignalLevelTime() {
        return signalLevelTime;
    }

    public void setSignalLevelTime(Long signalLevelTime) {
        this.signalLevelTime = signalLevelTime;
    }

    public String getWearDetection() {
        return wearDetection;
    }

    public void setWearDetection(String wearDetection) {
        this.wearDetection = wearDetection;
    }

    public Long getWearDetectionTime() {
        return wearDetectionTime;
    }

    public void setWearDetectionTime(Long wearDetectionTime) {
        this.wearDetectionTime = wearDetectionTime;
    }

    public String getGsmSignalLevel() {
        return gsmSignalLevel;
    }

    public void setGsmSignalLevel(String gsmSignalLevel) {
        this.gsmSignalLevel = gsmSignalLevel;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public Long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(Long gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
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

    public String getSosType() {
        return sosType;
    }

    public void setSosType(String sosType) {
        this.sosType = sosType;
    }

    public Long getSosTime() {
        return sosTime;
    }

    public void setSosTime(Long sosTime) {
        this.sosTime = sosTime;
    }

    public String getClockType() {
        return clockType;
    }

    public void setClockType(String clockType) {
        this.clockType = clockType;
    }

    public Long getClockTime() {
        return clockTime;
    }

    public void setClockTime(Long clockTime) {
        this.clockTime = clockTime;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public Long getHeartRateTime() {
        return heartRateTime;
    }

    public void setHeartRateTime(Long heartRateTime) {
        this.heartRateTime = heartRateTime;
    }

    public String getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(String highPressure) {
        this.highPressure = highPressure;
    }

    public String getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(String lowPressure) {
        this.lowPressure = lowPressure;
    }

    public Long getPressureTime() {
        return pressureTime;
    }

    public void setPressureTime(Long pressureTime) {
        this.pressureTime = pressureTime;
    }
}
