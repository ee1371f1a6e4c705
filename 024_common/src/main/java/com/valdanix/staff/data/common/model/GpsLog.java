/*
 * Mongo document for one location report, holding the mode, device Date, description, coordinates
 * in three systems as strings, satellite count, speed and battery. Its only logic is bean2Map,
 * which starts from the generic property map and adds numeric lng and lat taken from the WGS84
 * string. Every other field is stored exactly as set.
 */
package com.valdanix.staff.data.common.model;

import com.valdanix.device.util.bean.BeanUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class GpsLog extends BaseModel implements Serializable {

	/**
	 * Two placeholders joined by a comma, the same longitude-then-latitude layout that bean2Map
	 * splits.
	 */
	private static final String COOR_FORMAT = "%s,%s";

	/**
	 * Marks the Mongo document id for this class.
	 */
	@Id
	private String id;

	/**
	 * 定位方式 gps lbs
	 */
	private String locationMode;

	/**
	 * 设备时间
	 */
	private Date gpsTime;

	/**
	 * 位置描述
	 */
	private String locationDesc;

	/**
	 * wgs84 坐标
	 */
	private String wgsCoor;

	/**
	 * 高德坐标
	 */
	private String gcjCoor;

	/**
	 * 百度坐标
	 */
	private String bdCoor;

	/**
	 * 定位星数
	 */
	private String gpsNum;

	/**
	 * 搜星速度
	 */
	private String gpsSpeed;

	/**
	 * 电池电量
	 */
	private String battery;

	@Override
	public Map<String, Object> bean2Map() {
		// BeanUtil builds the base map from the bean's properties; the two coordinate entries are
		// added on top of it.
		Map<String, Object> map = BeanUtil.transBean2Map(this);
		// wgsCoor must be "lng,lat" with longitude first, so "116.40,39.90" gives lng 116.40 and
		// lat 39.90. A null value, a missing comma or non-numeric parts each throw instead of
		// returning a map.
		String[] lonLat = wgsCoor.split(",");
		map.put("lng", Double.parseDouble(lonLat[0]));
		map.put("lat", Double.parseDouble(lonLat[1]));
		return map;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getLocationDesc() {
		return locationDesc;
	}

	public void setLocationDesc(String locationDesc) {
		this.locationDesc = locationDesc;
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

	public String getBattery() {
		return battery;
	}

	public void setBattery(String battery) {
		this.battery = battery;
	}
}
