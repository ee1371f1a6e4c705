/*
 * Gathers the field-name strings used for staff business messages, such as "imei", "battery" and
 * the various time keys, in one place. Fields in an interface are implicitly public static final,
 * so code can use them as constants.
 */
package com.valdanix.staff.data.param;

/**
 * @ClassName: BusinessMsgParams 
 * @Description: 定义人员业务信息字段名
 *
 */
public interface BusinessMsgParams {
	String IMEI = "imei";
	String BATTERY = "battery";
	String STEPS = "steps";
	String BATTERY_TIME = "batteryTime";
	String SIGNAL_LEVEL_TIME = "signalLevelTime";
	String STEPS_TIME = "stepsTime";
	String WEAR_DETECTION_TIME = "wearDetectionTime";
	String GPS_TIME = "gpsTime";
	String SOS_TIME = "sosTime";
	String SOS_TYPE = "sosType";
	String CLOCK_TIME = "clockTime";
	String CLOCK_TYPE = "clockType";
	String NOTICE_ID = "noticeId";
	String MULTIMEDIA_DATA_TIME = "multimediaDataTime";
	String HEART_RATE_TIME = "heartRateTime";
}
