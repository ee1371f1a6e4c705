/*
 * Shared table of 16-bit message type codes for the wire protocol, each request or report paired
 * with its acknowledgement or response code. Codes below 0x0080 serve the project platform and
 * weighing client link, and codes from 0x0081 serve the weighing client and weighbridge link. As
 * interface constants they are implicitly public, static and final and are inlined into the
 * classes that read them, so changing a value means recompiling those classes.
 */
package com.valdanix.weigh.common.protocol;

public interface MsgCodes {

	/** 项目管理平台<-->称重管理客户端 **/
	public static final short MSG_LOGIN = 0x0001; // 登陆
	public static final short MSG_LOGIN_ACK = 0x0002; // 登陆确认

	public static final short MSG_HB = 0x0003; // 心跳
	public static final short MSG_HB_ACK = 0x0004; // 心跳确认

	public static final short MSG_FLUE_GAS = 0x0005; // 废气数据
	public static final short MSG_FLUE_GAS_ACK = 0x0006; // 废气数据确认

	public static final short MSG_LEACHATE = 0x0007; // 渗滤液数据
	public static final short MSG_LEACHATE_ACK = 0x0008; // 渗滤液数据确认

	public static final short MSG_WEIGH_DATA = 0x0009; // 称重数据
	/**
	 * Replies are matched to requests by constant, not by arithmetic: most acknowledgements are
	 * the request plus one, as 0x0009 to 0x000A here, but that does not hold for every pair below.
	 */
	public static final short MSG_WEIGH_DATA_ACK = 0x000A;// 称重数据确认
	
	public static final short MSG_WEIGH_PHOTO 	 = 0x000B;	// 称重照片
	public static final short MSG_WEIGH_PHOTO_ACK  = 0x000C; // 称重照片确认
	
	public static final short MSG_WEIGH_DEL= 0x000D; // 称重删除
	public static final short MSG_WEIGH_DEL_ACK = 0x000E;// 称重删除确认
	
	
	/**
	 * These NEW codes carry the same kinds of data as 0x0005 and 0x0007 under their own values, so
	 * a receiver that dispatches on the code must handle both pairs.
	 */
	public static final short MSG_FLUE_GAS_NEW = 0x0015; // 废气数据
	public static final short MSG_FLUE_GAS_NEW_ACK = 0x0016; // 废气数据确认

	public static final short MSG_LEACHATE_NEW = 0x0017; // 渗滤液数据
	public static final short MSG_LEACHATE_NEW_ACK = 0x0018; // 渗滤液数据确认

	
	public static final short UP_ALLOW_IN_REQ = 0x0019; //入场申请
	/**
	 * 0x0019 plus one is 0x001A, not 0x0020, so this response code must be taken from the constant
	 * rather than computed from the request.
	 */
	public static final short UP_ALLOW_IN_REQ_RESP = 0x0020; //入场申请响应
	
	public static final short UP_CAR_INFO_REQ   = 0x0021; //车辆信息请求
	public static final short UP_CAR_INFO_REQ_RESP = 0x0022; //车辆信息请求响应
	
	public static final short UP_CAR_INFO = 0x0023; //车辆信息更新
	public static final short UP_CAR_INFO_RESP = 0x0024; //车辆信息更新响应

	
	//报警信息
	public static final short MSG_WEIGH_ALARM = 0x0040; //地磅报警
	public static final short MSG_WEIGH_ALARM_ACK = 0x0041;// 地磅报警确认
	
	public static final short MSG_ENVIRONMENTAL_ALARM = 0x0042; //环境型监测报警
	public static final short MSG_ENVIRONMENTAL_ALARM_ACK =0x0043;// 环境型监测报警确认
	
	public static final short MSG_LOADOMETER_STATUS = 0x0044; //地磅状态
	public static final short MSG_LOADOMETER_STATUS_ACK = 0x0045;// 地磅状态确认
	
	//远程系统同步
	public static final short MSG_REMOTE_ADD_WEIGH = 0x0046; //称重数据新增
	public static final short MSG_REMOTE_ADD_WEIGH_ACK = 0x0047;// 地磅称重数据新增确认
	
	public static final short MSG_REMOTE_UPDATE_WEIGH = 0x0048; //称重数据更新
	public static final short MSG_REMOTE_UPDATE_WEIGH_ACK = 0x0049;// 称重数据更新确认
	
	public static final short MSG_REMOTE_DELETE_WEIGH = 0x0050; //称重数据删除
	public static final short MSG_REMOTE_DELETE_WEIGH_ACK = 0x0051;// 称重数据删除确认

	//地磅联网功能
	public static final short DOWN_REVIEW_WEIGH = 0x0052; //地磅复核
	public static final short DOWN_REVIEW_WEIGH_RESP = 0x0053;// 地磅复核响应
	
	/** 称重管理客户端<-->地磅 **/
	// 地磅上报数据推送
	public static final short MSG_WEIGH_OPC_SET = 0x0081; // 地磅上报数据推送
	public static final short MSG_WEIGH_OPC_SET_ACK = 0x0082;// 地磅上报数据推送确认

	// 地磅上报数据间隔时间设置
	public static final short MSG_WEIGH_INTERVAL_SET = 0x0083; // 地磅上报数据间隔设置
	public static final short MSG_WEIGH_INTERVAL_SET_ACK = 0x0084;// 地磅上报数据间隔设置确认
	
	//同步数据
	public static final short MSG_SYNCHRONOUS_DATA = 0x0085; //同步数据
	public static final short MSG_SYNCHRONOUS_DATA_ACK = 0x0086;//同步数据应答


}
