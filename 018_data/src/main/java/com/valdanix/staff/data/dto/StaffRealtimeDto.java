/*
 * Holds one device's latest realtime readings as a plain mutable bean with no logic: the device
 * identifier, record create and update Dates, and readings such as battery, steps, charge state,
 * signal level, wear detection, position, SOS, clock and heart rate. Every reading is a String,
 * and each reading has its own Long time field, except longitude and latitude, which share
 * gpsTime. A single reading's time can therefore be set without touching the others. Callers fill
 * the object through setters and read it through getters, and nothing validates or converts the
 * values.
 */
package com.valdanix.staff.data.dto;

import java.util.Date;

/**
 * Every field starts as null, and each getter returns null until its setter runs; because readings
 * are kept as Strings, any numeric parsing of values such as battery or steps happens outside this
 * class.
 */
public class StaffRealtimeDto {

	/**
	 * Record-level creation time, kept separate from the per-reading Long times below.
	 */
	private Date createTime;

	/**
	 * Record-level update time; setting a reading does not change it, so it moves only when
	 * setUpdateTime is called.
	 */
	private Date updateTime;

	/**
	 * Device identifier, stored without any check for null or empty values.
	 */
	private String deviceId;

	/**
	 * 电池电量
	 */
	private String battery;

	/**
	 * 电池电量更新时间
	 */
	private Long batteryTime;

	/**
	 * 步数
	 */
	private String steps;

	/**
	 * 步数更新时间
	 */
	private Long stepsTime;

	/**
	 * 充电标识
	 */
	private String chargeState;

	/**
	 * 充电标识更新时间
	 */
	private Long chargeStateTime;

	/**
	 * 信号等级
	 */
	private String signalLevel;

	/**
	 * 信号等级更新时间
	 */
	private Long signalLevelTime;

	/**
	 * 穿戴检测
	 */
	private String wearDetection;

	/**
	 * 穿戴检测更新时间
	 */
	private Long wearDetectionTime;

	/**
	 * 经度
	 */
	private String lng;

	/**
	 * 纬度
	 */
	private String lat;

	/**
	 * GPS时间
	 */
	private Long gpsTime;

	/**
	 * sos报警类型
	 */
	private String sosType;

	/**
	 * sos报警时间
	 */
	private Long sosTime;

	/**
	 * 闹钟类型
	 */
	private String clockType;

	/**
	 * 闹钟更新时间
	 */
	private Long clockTime;

	/**
	 * 心率
	 */
	private String heartRate;

	/**
	 * 心率更新时间
	 */
	private Long heartRateTime;

	/**
	 * Returns the stored Date object itself rather than a copy, so a caller that changes it also
	 * changes this DTO.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Keeps the caller's Date reference as given, so later changes to that object show up here;
	 * setUpdateTime behaves the same way.
	 */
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

	public Long getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(Long gpsTime) {
		this.gpsTime = gpsTime;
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
}
