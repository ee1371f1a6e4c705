package com.valdanix.weigh.common.protocol;

/**
 * 计量称重工控机消息命令编码定义
 */

public interface MsgCodes {
	
	/**
	 * Each reply code is its request code plus one, so requests are odd and replies even, e.g.
	 * 0x01 login, 0x02 its reply.
	 */
	short MSG_LOGIN = 0x01;								// 登录
	short MSG_LOGIN_ACK = 0x02;							// 登录应答
	short MSG_HB = 0x03;								// 心跳
	short MSG_HB_ACK = 0x04;							// 心跳应答
	short MSG_FLUE_GAS = 0x05;							// 烟气监测
	short MSG_FLUE_GAS_ACK = 0x06;						// 烟气监测应答
	short MSG_LEACHATE = 0x07;							// 渗滤液监测
	short MSG_LEACHATE_ACK = 0x08;						// 渗滤液监测应答
	short MSG_WEIGH_DATA = 0x09;						// 称重数据
	short MSG_WEIGH_DATA_ACK = 0x0A;					// 称重数据应答
	short MSG_WEIGH_PHOTO = 0x0B;						// 称重照片
	short MSG_WEIGH_PHOTO_ACK = 0x0C;					// 称重照片应答
	short MSG_WEIGH_DEL = 0x0D;							// 称重数据清理
	short MSG_WEIGH_DEL_ACK = 0x0E;						// 称重数据清理应答
	short MSG_WEIGH_OPC_SET = 0x81;						// 称重数据OPC接口设置
	short MSG_WEIGH_OPC_SET_ACK = 0x82;					// 称重数据OPC接口设置应答
	short MSG_WEIGH_INTERVAL_SET = 0x83;				// 称重数据上报时间间隔设置
	short MSG_WEIGH_INTERVAL_SET_ACK = (short) 0x84;	// 称重数据上报时间间隔设置应答
	/**
	 * The new variants sit 0x10 above the old ones: 0x05 becomes 0x15 and 0x07 becomes 0x17.
	 */
	short MSG_FLUE_GAS_NEW = 0x15;							// 烟气监测[新]
	short MSG_FLUE_GAS_NEW_ACK = 0x16;						// 烟气监测应答[新]
	short MSG_LEACHATE_NEW = 0x17;							// 渗滤液监测[新]
	short MSG_LEACHATE_NEW_ACK = 0x18;						// 渗滤液监测应答[新]
}
