/*
 * Converts a raw location report into a log record holding one point in three coordinate systems.
 * getFromMap reads mode, time and WGS84 longitude and latitude from the map, and stores the WGS84
 * pair and its GCJ02 and BD09LL conversions as comma-joined strings. It also copies satellite
 * count, speed and battery as text when they are present. id and locationDesc are not set here.
 */
package com.valdanix.staff.data.dto;

import com.valdanix.util.gps.enums.CoorType;
import com.valdanix.util.gps.util.GpsUtil;

import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GpsLogDto {

	private static final Logger log = LoggerFactory.getLogger(GpsLogDto.class);

	/**
	 * Joins two values with a comma; %s on a double uses its plain string form, so 116.5 and 39.9
	 * give "116.5,39.9".
	 */
	private static final String COOR_FORMAT = "%s,%s";

	private String id;
	private String locationMode;
	private Date gpsTime;
	private String locationDesc;
	private String deviceId;
	private String wgsCoor;
	private String gcjCoor;
	private String bdCoor;
	private String gpsNum;
	private String gpsSpeed;
	private String battery;

	public static GpsLogDto getFromMap(String deviceId, Map<String, Object> attributes) {
		GpsLogDto gpsLog = new GpsLogDto();
		gpsLog.setDeviceId(deviceId);

		// A null or empty map yields a record with only the device id set.
		if (MapUtils.isEmpty(attributes)) {
			return gpsLog;
		}

		String locationMode = (String) attributes.get("locationMode");
		gpsLog.setLocationMode(locationMode);
		// The map must hold gpsTime as a Long, which new Date reads as milliseconds since the
		// epoch, and lng and lat as Double values; another type makes the cast throw
		// ClassCastException.
		Long gpsTime = (Long) attributes.get("gpsTime");
		gpsLog.setGpsTime(new Date(gpsTime));
		//经纬度
		double lon = (double) attributes.get("lng");
		double lat = (double) attributes.get("lat");
		// Longitude comes first in every stored pair. The GCJ02 and BD09LL conversions below both
		// start from these same WGS84 values rather than from each other's output, and each
		// returned pair is written in array order.
		gpsLog.setWgsCoor(String.format(COOR_FORMAT, lon, lat));
		// 转化为gcj02坐标系
		double[] coor = GpsUtil.gpsConvertor(lon, lat, CoorType.WGS84, CoorType.GCJ02);
		gpsLog.setGcjCoor(String.format(COOR_FORMAT, coor[0], coor[1]));
		// 转化为bd09经纬度坐标系
		coor = GpsUtil.gpsConvertor(lon, lat, CoorType.WGS84, CoorType.BD09LL);
		gpsLog.setBdCoor(String.format(COOR_FORMAT, coor[0], coor[1]));
		//卫星个数
		Object attr = attributes.get("gpsNum");
		if (attr != null) {
			gpsLog.setGpsNum(attr.toString());
		}
		//GPS速度
		attr = attributes.get("gpsSpeed");
		if (attr != null) {
			gpsLog.setGpsSpeed(attr.toString());
		}
		//电量
		attr = attributes.get("battery");
		if (attr != null) {
			gpsLog.setBattery(attr.toString());
		}
		return gpsLog;
	}

	
	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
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
