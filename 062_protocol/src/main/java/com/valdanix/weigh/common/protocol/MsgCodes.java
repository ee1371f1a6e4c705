/*
 * Defines the short message-type codes for the weighing protocol. Codes come in pairs: each
 * request has an odd code, and its acknowledgement is the next even number (for example 9 and 10).
 */
package com.valdanix.weigh.common.protocol;

public interface MsgCodes {
	/**0-100为设备上报服务器程序*/
	public static final short MSG_LOGIN = 1;
	public static final short MSG_LOGIN_ACK = 2;
	
	public static final short MSG_HB = 3;
	public static final short MSG_HB_ACK = 4;
	
	public static final short MSG_FLUE_GAS = 5;
	public static final short MSG_FLUE_GAS_ACK = 6;
	
	public static final short MSG_LEACHATE = 7;
	public static final short MSG_LEACHATE_ACK = 8;
	
	public static final short MSG_WEIGH_DATA = 9;
	public static final short MSG_WEIGH_DATA_ACK = 10;
	
	public static final short MSG_WEIGH_PHOTO = 11;
	public static final short MSG_WEIGH_PHOTO_ACK = 12;
	
	
	public static final short MSG_WEIGH_DEL = 13;
	public static final short MSG_WEIGH_DEL_ACK = 14;
	
	/**101-200为服务器程序下发设备*/
	public static final short MSG_WEIGH_OPC_SET = (short) 129;
	public static final short MSG_WEIGH_OPC_SET_ACK = (short) 130;
	
	public static final short MSG_WEIGH_INTERVAL_SET = (short) 131;
	public static final short MSG_WEIGH_INTERVAL_SET_ACK = (short) 132;
}
