/*
 * Models one GPS record for the gpsLog metric and converts it to and from attribute maps.
 * getFromMap reads raw device attributes, stores the WGS84 position as a "lon,lat" string and
 * derives two more position strings through GpsUtil. bean2Map goes the other way and splits
 * wgsCoor back into numeric lng and lat entries. The annotations mark gpsTime as the point's time
 * and the string fields as its values.
 */
package com.valdanix.staff.tsdb.data.common.model;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;
import com.valdanix.util.gps.enums.CoorType;
import com.valdanix.util.gps.util.GpsUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

@Metric(name = "gpsLog")
public class GpsLog extends BaseModel implements Serializable {

	/**
	 * Positions are kept as text, and %s on a double uses Double.toString, so lon 116.4 and lat
	 * 39.9 give "116.4,39.9".
	 */
	private static final String COOR_FORMAT = "%s,%s";

	@ValueField
	private String locationMode;
	
	@TimeField
	private Date gpsTime;
	
	@ValueField
	private String wgsCoor;
	
	@ValueField
	private String gcjCoor;

	@ValueField
	private String bdCoor;
	
	@ValueField
	private String gpsNum;
	
	@ValueField
	private String gpsSpeed;
	
	@ValueField
	private String battery;

	public static GpsLog getFromMap(String deviceId, Map<String, Object> attributes) {
		GpsLog gpsLog = new GpsLog();
		gpsLog.setDeviceId(deviceId);

		// A null or empty map yields a record with only deviceId set, and every other field stays
		// null.
		if (MapUtils.isEmpty(attributes)) {
			return gpsLog;
		}

		// locationMode
		String locationMode = (String) attributes.get("locationMode");
		gpsLog.setLocationMode(locationMode);

		// gpsTime
		Long gpsTime = (Long) attributes.get("gpsTime");
		// gpsTime must be present as a Long, which the Date constructor reads as milliseconds
		// since the epoch.
		gpsLog.setGpsTime(new Date(gpsTime));

		// wgsCoor
		double lon = Double.parseDouble(attributes.get("lng").toString());
		double lat = Double.parseDouble(attributes.get("lat").toString());
		gpsLog.setWgsCoor(String.format(COOR_FORMAT, lon, lat));

		// gcjCoor
		double[] coor = GpsUtil.gpsConvertor(lon, lat, CoorType.WGS84, CoorType.GCJ02);
		// The GCJ02 text comes from converting the raw WGS84 lon and lat, and the BD09LL
		// conversion below also starts from those raw values, not from this result.
		gpsLog.setGcjCoor(String.format(COOR_FORMAT, coor[0], coor[1]));

		// bdCoor
		coor = GpsUtil.gpsConvertor(lon, lat, CoorType.WGS84, CoorType.BD09LL);
		gpsLog.setBdCoor(String.format(COOR_FORMAT, coor[0], coor[1]));

		// gpsNum
		Object attr = attributes.get("gpsNum");
		// Optional fields keep their toString text and stay null when the key is missing.
		if (attr != null) {
			gpsLog.setGpsNum(attr.toString());
		}

		// gpsSpeed
		attr = attributes.get("gpsSpeed");
		if (attr != null) {
			gpsLog.setGpsSpeed(attr.toString());
		}

		// battery
		attr = attributes.get("battery");
		if (attr != null) {
			gpsLog.setBattery(attr.toString());
		}

		return gpsLog;
	}

	@Override
	public Map<String, Object> bean2Map() {
		Map<String, Object> map = BeanUtil.transBean2Map(this);
		// wgsCoor must hold the lon,lat text written by getFromMap, so "116.4,39.9" puts 116.4
		// under lng and 39.9 under lat.
		String[] lonLat = wgsCoor.split(",");
		map.put("lng", Double.parseDouble(lonLat[0]));
		map.put("lat", Double.parseDouble(lonLat[1]));
		return map;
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
