/*
 * Defines the String keys for the fields of a device business message. Constants in an interface
 * are implicitly public, static and final, so code refers to them as BusinessMsgParams.BATTERY and
 * so on. Several values, such as batteryTime, stepsTime and gpsTime, are spelled the same as
 * fields of StaffRealtimeDto.
 */
package com.valdanix.staff.data.param;

/**
 * Each constant's value is the literal key text, so renaming a constant keeps the key, but editing
 * its string changes it.
 */
public interface BusinessMsgParams {
	
	/**
	 * devid
	 */
	String IMEI = "imei";
	
	/**
	 * 电量
	 */
	String BATTERY = "battery";
	
	/**
	 * 步数
	 */
	String STEPS = "steps";
	
	/**
	 * 电量时间
	 */
	String BATTERY_TIME = "batteryTime";
	
	/**
	 * 信号等级时间
	 */
	String SIGNAL_LEVEL_TIME = "signalLevelTime";
	
	/**
	 * 步数时间
	 */
	String STEPS_TIME = "stepsTime";
	
	/**
	 * 穿戴检测时间
	 */
	String WEAR_DETECTION_TIME = "wearDetectionTime";
	
	/**
	 * GPS时间
	 */
	String GPS_TIME = "gpsTime";
	
	/**
	 * 定位模式
	 */
	String LOCATION_MODE = "locationMode";
	
	/**
	 * gps卫星个数
	 */
	String GPS_NUM = "gpsNum";

	/**
	 * 速度
	 */
	String GPS_SPEED = "gpsSpeed";
	
	/**
	 * 报警时间
	 */
	String SOS_TIME = "sosTime";
	
	/**
	 * 报警类型
	 */
	String SOS_TYPE = "sosType";
	
	/**
	 * 闹钟时间
	 */
	String CLOCK_TIME = "clockTime";
	
	/**
	 * 闹钟类型
	 */
	String CLOCK_TYPE = "clockType";
	
	/**
	 * noticeId
	 */
	String NOTICE_ID = "noticeId";
	
	/**
	 * multiMediaDataId
	 */
	String MULTIMEDIA_DATA_ID = "multiMediaDataId";
	
	/**
	 * multiMediaDataTime
	 */
	String MULTIMEDIA_DATA_TIME = "multiMediaDataTime";
	
	/**
	 * 心率时间
	 */
	String HEART_RATE_TIME = "heartRateTime";
}
