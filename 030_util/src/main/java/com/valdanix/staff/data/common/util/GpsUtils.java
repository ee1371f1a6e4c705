/*
 * Checks whether a point lies inside a longitude/latitude rectangle, and copies a StaffRealtimeDto
 * into a StaffGpsDto. The copy turns millisecond times into "yyyy-MM-dd HH:mm:ss" text in the
 * default zone and numeric strings into Double.
 */
package com.valdanix.staff.data.common.util;

import com.valdanix.staff.data.dto.StaffGpsDto;
import com.valdanix.staff.data.dto.StaffRealtimeDto;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GpsUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(GpsUtils.class);

	/**
	 * 按经纬度矩形范围粗略判断是否在中国境内
	 * */
	public static boolean inChina(double lng, double lat){
		// Bounds are inclusive, so a point exactly on an edge counts as inside.
		if (lng >= 72.0040 && lng <= 137.8347 && lat >= 0.8293 && lat <= 55.8271 ) {
			return true;
		}
		return false;
	}
	
	public static boolean outChina(double lng, double lat) {
		return !inChina(lng, lat);
	}
	
	
	public static StaffGpsDto getGps(StaffRealtimeDto realtime) {
		StaffGpsDto dto = new StaffGpsDto();
		dto.setDeviceId(realtime.getDeviceId());
		
		// A missing create time stays null rather than failing.
		dto.setCreateTime(formatTime(realtime.getCreateTime() == null ? null : realtime.getCreateTime().getTime()));
		dto.setGpsTime(formatTime(realtime.getGpsTime()));
		dto.setLng(parseDouble(realtime.getLng()));
		dto.setLat(parseDouble(realtime.getLat()));
		dto.setLocationMode(realtime.getLocationMode());
		
		dto.setGpsNum(realtime.getGpsNum());
		dto.setGpsSpeed(realtime.getGpsSpeed());
		return dto;
	}

	private static String formatTime(Long time) {
		if (time == null) {
			return null;
		}
		return new DateTime(time).toString("yyyy-MM-dd HH:mm:ss");
	}


	private static Double parseDouble(String s) {
		if(StringUtils.isBlank(s)) {
			return null;
		}
		// Blank text gives null, but non-numeric text throws NumberFormatException out of getGps.
		return Double.parseDouble(s);
	}


}
