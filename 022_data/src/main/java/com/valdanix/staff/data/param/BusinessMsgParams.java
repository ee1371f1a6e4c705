package com.valdanix.staff.data.param;

/**
 * Field key names for business messages. Code matches on the string values, not the constant
 * names, so changing a value breaks lookups that use the old key.
 */
public interface BusinessMsgParams {

	//人员ID（手环 IMEI号）
	String IMEI = "imei";
	//电池电量
	String BATTERY = "battery";
	//步数
	String STEPS = "steps";
	
	//电池数据产生时间
	String BATTERY_TIME = "batteryTime";
	//信号等级产生时间
	String SIGNAL_LEVEL_TIME = "signalLevelTime";
	//步数产生时间
	String STEPS_TIME = "stepsTime";
	//佩戴时间
	String WEAR_DETECTION_TIME = "wearDetectionTime";
	//gps数据产生时间
	String GPS_TIME = "gpsTime";
	//定位模式
	String LOCATION_MODE = "locationMode";	
	
	//sos报警上报时间
	String SOS_TIME = "sosTime";	
	//sos报警上报类型
	String SOS_TYPE = "sosType";	
	
	//clock数据时间
	String CLOCK_TIME = "clockTime";
	//clock类型
	String CLOCK_TYPE = "clockType";
	
	//通知序号
	String NOTICE_ID = "noticeId";
	
	//文件ID
	String MULTIMEDIA_DATA_ID = "multiMediaDataId";
	//多媒体数据时间
	String MULTIMEDIA_DATA_TIME = "multiMediaDataTime";	
	
	//心率数据时间
	String HEART_RATE_TIME = "heartRateTime";
	
}
