/*
 * Converts between StaffPositionDto, which keeps create and GPS times as epoch milliseconds, and
 * StaffGpsDto, which keeps them as "yyyy-MM-dd HH:mm:ss" text. The other listed fields are copied
 * by name in both directions. Time conversion goes through the common protocol DateUtil, and blank
 * input or any exception becomes null instead of failing.
 */
package com.valdanix.staff.data.common.util;

import com.valdanix.staff.data.dto.StaffGpsDto;
import com.valdanix.staff.data.dto.StaffPositionDto;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class PositionUtil {

	public static StaffGpsDto getStaffGpsDto(StaffPositionDto in) {
		StaffGpsDto out = new StaffGpsDto();
		out.setLastModifiedBy(in.getLastModifiedBy());
		out.setDeviceId(in.getDeviceId());
		out.setCreateTime(formatTime(in.getCreateTime()));
		out.setOccurTime(in.getOccurTime());
		// The text keeps only whole seconds, so a timestamp with 500 ms comes back from
		// getStaffPositionDto 500 ms earlier.
		out.setGpsTime(formatTime(in.getTimestamp()));
		
		out.setLng(in.getLng());
		out.setLat(in.getLat());
		out.setLocationMode(in.getLocationMode());
		out.setGpsNum(in.getGpsNum());
		out.setGpsSpeed(in.getGpsSpeed());
		
		out.setGpsDirection(in.getGpsDirection());
		out.setGpsAltitude(in.getGpsAltitude());
		out.setGpsMaxSignalLevel(in.getGpsMaxSignalLevel());
		out.setBattery(in.getBattery());
		return out;
	}

	public static StaffPositionDto getStaffPositionDto(StaffGpsDto in) {
		StaffPositionDto out = new StaffPositionDto();
		out.setLastModifiedBy(in.getLastModifiedBy());
		out.setDeviceId(in.getDeviceId());
		out.setCreateTime(parseTime(in.getCreateTime()));
		out.setOccurTime(in.getOccurTime());
		// The gpsTime text maps back to timestamp, and unparsable text silently becomes null.
		out.setTimestamp(parseTime(in.getGpsTime()));
		out.setLocationMode(in.getLocationMode());
		out.setLng(in.getLng());
		out.setLat(in.getLat());
		out.setGpsNum(in.getGpsNum());
		out.setGpsSpeed(in.getGpsSpeed());
		
		out.setGpsDirection(in.getGpsDirection());
		out.setGpsAltitude(in.getGpsAltitude());
		out.setGpsMaxSignalLevel(in.getGpsMaxSignalLevel());
		out.setBattery(in.getBattery());
		return out;
	}

	private static Long parseTime(String timeStr) {
		if (StringUtils.isBlank(timeStr)) {return null;}
		try {
			// The pattern matches formatTime's, so a value written by getStaffGpsDto parses back.
			return com.valdanix.common.protocol.DateUtil.parse(timeStr, "yyyy-MM-dd HH:mm:ss").getTime();
		} catch (Exception e) {
			return null;
		}
	}

	private static String formatTime(Long time) {
		if (time == null) {
			return null;
		}
		try {
			return com.valdanix.common.protocol.DateUtil.format(new Date(time), "yyyy-MM-dd HH:mm:ss");
		} catch (Exception e) {
			return null;
		}
	}
}
