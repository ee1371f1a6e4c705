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
	 * 人员--考勤打卡
	 */
	STAFF_CHECK,

	/**
	 * 人员--心跳
	 */
	STAFF_HEART_BEAT,

	/**
	 * 人员--血压
	 */
	STAFF_PRESSURE,

	/**
	 * 人员--RFID
	 */
	STAFF_RFID,

	/**
	 * 人员--佩戴检测
	 */
	STAFF_WEAR_DETECTION,

	/**
	 * 人员--通知数据
	 */
	STAFF_NOTICE_READ,

	/**
	 * 人员--文本下发数据
	 */
	STAFF_TEXT_DATA,

	/**
	 * 人员--文本处理结果
	 */
	STAFF_TEXT_PROCESS_RES,

	/**
	 * 人员--多媒体处理结果
	 */
	STAFF_MULTI_MEDIA_PROCESS_RES,

	/**
	 * 人员--心率参数
	 */
	STAFF_HEART_RATE_PARAM,

	/**
	 * 人员--定时开关机
	 */
	STAFF_REGULAR_BOOT_OFF,

	/**
	 * 人员--通讯录
	 */
	STAFF_ADDRESS_BOOK,

	/**
	 * 人员--关机开关
	 */
	STAFF_OFF_SWITCH,

	/**
	 * 人员--版本
	 */
	STAFF_VERSION,

	/**
	 * 人员--版本应答
	 */
	STAFF_VERSION_RES,

	/**
	 * 人员--GPS参数应答
	 */
	STAFF_GPS_PARAM_RES,

	/**
	 * 人员--密码应答
	 */
	STAFF_PWD_RES,

	/**
	 * 人员--状态参数应答
	 */
	STAFF_STATUS_PARAM_RES,

	/**
	 * 称重数据
	 */
	WEIGH,

	/**
	 * 传感器--SLY数据
	 */
	SLY_DATA
	
	;

}
