/*
 * Holds the latest known state of one device as a MongoDB document. Most readings are stored as
 * strings, each next to its own Long time value, so each reading can be updated on its own.
 * createTime and updateTime are Dates that apply to the record as a whole. The class only holds
 * values, and nothing ties a reading to its time.
 */
package com.valdanix.staff.data.model;

import java.util.Date;

import javax.persistence.Id;

import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class StaffRealtime {

	/**
	 * Stored as the document's _id because of its field name.
	 */
	@Id
	private String id;
	private Date createTime;
	private Date updateTime;
	/**
	 * This is the device key; nothing here checks its format or uniqueness.
	 */
	private String deviceId;
	
	/**
	 * Each reading below has its own time field; updating a reading without its time leaves the
	 * value paired with an older time.
	 */
	private String battery;
	/**
	 * The time fields are Long wrappers, so null means no time has been recorded, which is
	 * different from 0.
	 */
	private Long batteryTime;
	private String steps;
	private Long stepsTime;
	private String chargeState;
	private Long chargeStateTime;
	private String signalLevel;
	private Long signalLevelTime;
	private String wearDetection;
	private Long wearDetectionTime;
	
	/**
	 * Coordinates are strings, so parsing and range checks are left to the caller.
	 */
	private String lng;
	private String lat;
	/**
	 * A single gpsTime covers lng, lat, gpsNum and gpsSpeed together.
	 */
	private Long gpsTime;
	private String gpsNum;
	private String gpsSpeed;
	
	private String sosType;//SOS发送类型
	/**
	 * sosTime, clockTime and heartRateTime follow the same one-time-per-value pattern as the
	 * fields above.
	 */
	private Long sosTime;
	private String clockType;//打卡状态
	private Long clockTime;
	private String heartRate;//心率数值
	private Long heartRateTime;
	
	/**
	 * locationMode and versionCode have no time field, so only their latest value is known, not
	 * when it arrived.
	 */
	private String locationMode;
	private String versionCode;
	
	
	
	/**
	 * This getter is separate from its setter further down; both use the same wearDetection field.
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
	/**
	 * Returns null rather than 0 when no battery time has been stored.
	 */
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
	 * Returns the one time shared by all four position fields.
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
	 * Returns null until a version has been stored.
	 */
	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	
	
}
