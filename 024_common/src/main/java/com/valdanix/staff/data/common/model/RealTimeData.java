/*
 * Serializable snapshot of a device's latest readings. Each reported value is kept as a String
 * beside its own Long time, with Date create and update times alongside. It carries no Mongo
 * mapping annotations. It has the same fields as StaffRealtime plus three blood-pressure fields,
 * and no code here converts between the two. Accessors do no parsing or range checks, so a signal
 * level outside 0~4 or an unknown heart-rate code is stored unchanged.
 */
package com.valdanix.staff.data.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is a String, Date or Long, all Serializable, so an instance passes through Java
 * serialization whole.
 */
public class RealTimeData implements Serializable {
	/**
	 * id
	 */
	private String id;

	/**
	 * 创建时间（设备上报时间）
	 */
	private Date createTime;

	/**
	 * 更新时间（入库时间）
	 */
	private Date updateTime;

	/**
	 * 设备编号
	 */
	private String deviceId;

	/**
	 * 电池电量
	 */
	private String battery;

	/**
	 * 电池时间
	 */
	private Long batteryTime;

	/**
	 * 步数
	 */
	private String steps;

	/**
	 * 步数时间
	 */
	private Long stepsTime;

	/**
	 * 充电状态 0 av  1 rise
	 */
	private String chargeState;

	/**
	 * 充电状态时间
	 */
	private Long chargeStateTime;

	/**
	 * 通信信号强度 0~4
	 */
	private String signalLevel;

	/**
	 * 通信信号强度时间
	 */
	private Long signalLevelTime;

	/**
	 * 设备佩戴检测  0 off on 1
	 */
	private String wearDetection;

	/**
	 * 设备佩戴检测时间
	 */
	private Long wearDetectionTime;

	/**
	 * 经度 最新
	 */
	private String lng;

	/**
	 * 纬度 最新
	 */
	private String lat;

	/**
	 * 经纬度获取时间 最新
	 */
	private Long gpsTime;

	/**
	 * 搜星数量
	 */
	private String gpsNum;

	/**
	 * 搜星速度
	 */
	private String gpsSpeed;

	/**
	 * sos告警类型
	 */
	private String sosType;

	/**
	 * sos告警时间
	 */
	private Long sosTime;

	/**
	 * 闹钟类型
	 */
	private String clockType;

	/**
	 * 闹钟时间
	 */
	private Long clockTime;

	/**
	 * 心率信息 0 正常 1 心率过高 2 心率过低
	 */
	private String heartRate;

	/**
	 * 心率信息获取时间
	 */
	private Long heartRateTime;

	/**
	 * 定位方式 GPS LBS
	 */
	private String locationMode;

	/**
	 * 版本信息
	 */
	private String versionCode;

	/**
	 * 高压
	 */
	private String highPressure;

	/**
	 * 低压
	 */
	private String lowPressure;

	/**
	 * 血压更新时间
	 */
	private Long pressureTime;

	/**
	 * The getter sits apart from its setter further down; both act on the same wearDetection
	 * field.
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
	 * The two Date fields are independent of the Long per-value times, so setting one never
	 * touches another.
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

	/**
	 * Nothing ties a value to its time, so updating battery without batteryTime leaves the old
	 * time in place; the same holds for every pair below.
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

	/**
	 * Longitude and latitude are separate strings here, unlike the single "lng,lat" string in
	 * GpsLog.
	 */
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
	 * This gpsTime is a Long, while GpsLog keeps its gpsTime as a Date.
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

	/**
	 * The SOS type and its time are set separately; an empty type does not clear the time.
	 */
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

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * The blood-pressure readings exist only in this class, not in StaffRealtime.
	 */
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

	/**
	 * One time covers both the high and the low reading, so updating only one of them still moves
	 * this shared time.
	 */
	public Long getPressureTime() {
		return pressureTime;
	}

	public void setPressureTime(Long pressureTime) {
		this.pressureTime = pressureTime;
	}
}
