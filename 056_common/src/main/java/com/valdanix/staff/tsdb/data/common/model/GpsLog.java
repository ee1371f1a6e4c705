/*
 * Turns a device's GPS attribute map into a location metric point and back. getFromMap reads the
 * mode, the time and the WGS84 longitude and latitude, and stores that pair plus its GCJ-02 and
 * BD-09 conversions as "lon,lat" strings. It also copies gpsNum, speed and battery as text.
 * bean2Map rebuilds numeric lng and lat entries by splitting the stored WGS84 string, so both
 * methods rely on the COOR_FORMAT layout.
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
	 * Longitude comes first, then latitude, separated by a comma, so 116.4 and 39.9 become
	 * "116.4,39.9". bean2Map splits on that comma, so changing this layout breaks it.
	 */
	private static final String COOR_FORMAT = "%s,%s";
	
	@ValueField
	private String locationMode;
	
	@TimeField
	private Date gpsTime;
	
	@ValueField
	private String locationDesc;
	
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
		// With a null or empty map, only the device id is set.
		if (MapUtils.isEmpty(attributes)) {
			return gpsLog;
		}
		
		//设置定位模块
		String locationMode = (String) attributes.get("locationMode");
		gpsLog.setLocationMode(locationMode);
		
		//设置定位时间
    	Long gpsTime = (Long) attributes.get("gpsTime");
    	// gpsTime must be a Long of epoch milliseconds; it becomes the Date timestamp.
    	gpsLog.setGpsTime(new Date(gpsTime));
		
    	//设置坐标
		double lon = (Double) attributes.get("lng");
    	double lat = (Double) attributes.get("lat");
    	//wgs84坐标
    	gpsLog.setWgsCoor(String.format(COOR_FORMAT, lon, lat));
    	//gcj坐标
    	double[] coor = GpsUtil.gpsConvertor(lon, lat, CoorType.WGS84,CoorType.GCJ02);
    	gpsLog.setGcjCoor(String.format(COOR_FORMAT, coor[0], coor[1]));
    	//bd坐标
    	coor = GpsUtil.gpsConvertor(lon, lat, CoorType.WGS84,CoorType.BD09LL);
    	gpsLog.setBdCoor(String.format(COOR_FORMAT, coor[0], coor[1]));
    	
    	// These fields are optional: an absent key leaves the field null, and a present value is
    	// stored via toString, so the number 12 becomes "12".
    	Object attr = attributes.get("gpsNum");
    	if (attr != null) {
    		gpsLog.setGpsNum(attr.toString());
    	}
    	attr = attributes.get("gpsSpeed");
    	if (attr != null) {
    		gpsLog.setGpsSpeed(attr.toString());
    	}
    	attr = attributes.get("battery");
    	if (attr != null) {
    		gpsLog.setBattery(attr.toString());
    	}
    	return gpsLog;
	}
	
	@Override
	public Map<String, Object> bean2Map() {
		Map<String, Object> map = BeanUtil.transBean2Map(this);
		
		// wgsCoor must hold "lon,lat". For "116.4,39.9" this puts lng 116.4 and lat 39.9 as
		// Doubles, replacing any lng or lat already in the map.
		String[] lonLat = this.wgsCoor.split(",");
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
