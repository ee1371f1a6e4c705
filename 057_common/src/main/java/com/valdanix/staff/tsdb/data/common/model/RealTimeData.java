/*
 * Plain serializable holder for a device's latest readings, with the same property names and types
 * as StaffRealtime but no storage annotations. Each reading is a String paired with a Long field
 * for when it was reported, while id, createTime, updateTime, locationMode and versionCode stand
 * alone. Every member is a bare getter or setter with no checks, so any field may be null and
 * nothing keeps a reading and its time in step.
 */
package com.valdanix.staff.tsdb.data.common.model;

import java.io.Serializable;
import java.util.Date;

public class RealTimeData implements Serializable {

	private String id;
	// 创建时间
	private Date createTime;
	// 更新时间
	private Date updateTime;
	// 设备ID
	private String deviceId;
	// 电量
	private String battery;
	// 电量上报时间
	private Long batteryTime;
	// 计步
	private String steps;
	// 计步上报时间
	private Long stepsTime;
	// 充电状态
	private String chargeState;
	// 充电状态上报时间
	private Long chargeStateTime;
	// 信号级别
	private String signalLevel;
	// 信号级别上报时间
	private Long signalLevelTime;
	// 穿戴检测
	private String wearDetection;
	// 穿戴检测上报时间
	private Long wearDetectionTime;
	// 经度
	private String lng;
	// 纬度
	private String lat;
	// GPS上报时间
	private Long gpsTime;
	// gps数量
	private String gpsNum;
	// gps速度
	private String gpsSpeed;
	// 紧急按钮
	private String sosType;
	// 紧急按钮上报
	private Long sosTime;
	/**
	 * clockType and clockTime follow the same value-plus-report-time pairing as the commented
	 * readings.
	 */
	private String clockType;
	private Long clockTime;
	// 心率
	private String heartRate;
	// 心率上报时间
	private Long heartRateTime;
	// 定位模式
	private String locationMode;

	// 版本号
	private String versionCode;

	/**
	 * This getter sits apart from setWearDetection, which is further down beside
	 * getWearDetectionTime.
	 */
	public String getWearDetection() {
		return wearDetection;
	}

	public String getLocationMode() {
		return locationMode;
	}

	public void setLocationMode(String locationMode) {
		this.locationMode = locationMode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller changing it changes this object;
	 * setCreateTime and the updateTime accessors keep references the same way.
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

	public void setWearDetection(String wearDetection) {
		this.wearDetection = wearDetection;
	}

	public Long getWearDetectionTime() {
		return wearDetectionTime;
	}

	public void setWearDetectionTime(Long wearDetectionTime) {
		this.wearDetectionTime = wearDetectionTime;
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

	/**
	 * gpsTime is the only time field for the position readings lng, lat, gpsNum and gpsSpeed.
	 */
	public Long getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(Long gpsTime) {
		this.gpsTime = gpsTime;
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

	/**
	 * versionCode has no paired time field, unlike the readings above.
	 */
	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

}
