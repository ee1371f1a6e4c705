package com.valdanix.das.common;

/**
 * Description:业务数据类型枚举
 * 
 */
public enum BusinessDataEnum {

	/**
	 * 车辆--GPS数据
	 */
	VEHICLE_GPS,
	/**
	 * 车辆--油水分离数据
	 */
	VEHICLE_OIL_WATER,
	/**
	 * 车辆-RFID感应数据
	 */
	VEHICLE_RFID,
	/**
	 * 车辆--车辆过磅数据
	 */
	VEHICLE_WEIGHT,
	/**
	 * 车辆--车辆过磅手动过磅数据
	 */
	VEHICLE_WEIGHT_HAND,
	/**
	 * 车辆--车辆托利多过磅数据
	 */
	VEHICLE_WEIGHT_TOLEDO,
	
	/**
	 * 人员--登录
	 */
	STAFF_LOGIN,
	/**
	 * 人员--KL
	 */
	STAFF_KL,
	/**
	 * 人员--电池
	 */
	STAFF_BATTERY,
	/**
	 * 人员--计步
	 */
	STAFF_STEPS,
	/**
	 * 人员--信号
	 */
	STAFF_SIGNAL,
	/**
	 * 人员--心率
	 */
	STAFF_HEART_RATE,
	/**
	 * 人员--GPS
	 */
	STAFF_GPS,
	/**
	 * 人员--基站WIFI
	 */
	STAFF_LBS_WIFI,
	/**
	 * 人员--SOS
	 */
	STAFF_SOS,
	/**
	 * 人员--闹钟
	 */
	STAFF_CLOCK,
	/**
	 * 人员--文本数据
	 */
	STAFF_TEXT_READ,
	/**
	 * 人员--音频数据
	 */
	STAFF_AUDIO_READ,
	/**
	 * 人员--多媒体包数据
	 */
	STAFF_MULTI_MEDIA_DATA,
	
	/**
	 * 称重增加类型
	 */
	WEIGH_ADD,
	
	/**
	 * 称重删除类型
	 */
	WEIGH_DELETE,

	/**
	 * 传感器--SLY数据
	 */
	SLY_DATA
	
	;

}
