/*
 * Defines the 16-bit message type codes of the weigh protocol as constants. Each of the 18 request
 * codes is paired with an acknowledgement code exactly one higher. Interface fields are implicitly
 * public static final, so callers see them as compile-time constants.
 */
package com.valdanix.weigh.common.protocol;

/**
 * weigh消息协议码
 */
public interface MsgCodes {

    /**登录*/
    short MSG_LOGIN = 0x0001;
    /**
     * This is the login acknowledgement; every ACK here equals its request code plus one.
     */
    short MSG_LOGIN_ACK = 0x0002;

    /**心跳*/
    short MSG_HB = 0x0003;
    short MSG_HB_ACK = 0x0004;

    /**烟气分析仪数据*/
    short MSG_FLUE_GAS = 0x0005;
    short MSG_FLUE_GAS_ACK = 0x0006;

    /**渗滤液数据*/
    short MSG_LEACHATE = 0x0007;
    short MSG_LEACHATE_ACK = 0x0008;

    /**称重记录数据*/
    short MSG_WEIGH_DATA = 0x0009;
    short MSG_WEIGH_DATA_ACK = 0x000A;

    /**称重照片数据*/
    short MSG_WEIGH_PHOTO = 0x000B;
    short MSG_WEIGH_PHOTO_ACK = 0x000C;

    /**删除称重记录*/
    short MSG_WEIGH_DEL = 0x000D;
    short MSG_WEIGH_DEL_ACK = 0x000E;

    /**设定称重OPC Server地址*/
    short MSG_WEIGH_OPC_SET = (short) 0x0081;
    /**
     * The explicit short casts leave the values unchanged, because 0x0081 through 0x0086 fit
     * within a short's positive range, which ends at 0x7FFF.
     */
    short MSG_WEIGH_OPC_SET_ACK = (short) 0x0082;

    /**设定称重数据发送间隔*/
    short MSG_WEIGH_INTERVAL_SET = (short) 0x0083;
    short MSG_WEIGH_INTERVAL_SET_ACK = (short) 0x0084;

    /**烟气急速数据(新)*/
    short MSG_FLUE_GAS_NEW = 0x0015;
    /**
     * The newer flue gas and leachate codes use 0x0015 to 0x0018, separate from the original pairs
     * at 0x0005 to 0x0008.
     */
    short MSG_FLUE_GAS_NEW_ACK = 0x0016;

    /**渗滤液急速数据(新)*/
    short MSG_LEACHATE_NEW = 0x0017;
    short MSG_LEACHATE_NEW_ACK = 0x0018;

    /**同步数据(新)*/
    short MSG_SYNCHRONOUS_DATA = (short) 0x0085;
    short MSG_SYNCHRONOUS_DATA_ACK = (short) 0x0086;


    /**称重告警消息*/
    short MSG_WEIGH_ALARM = (short) 0x0040;
    /**
     * The alarm, status and remote-edit codes use the 0x0040 to 0x0051 block, where the request is
     * even and the ACK is odd, unlike the lower blocks.
     */
    short MSG_WEIGH_ALARM_ACK = (short) 0x0041;

    /**环境告警消息*/
    short MSG_ENVIRONMENTAL_ALARM = (short) 0x0042;
    short MSG_ENVIRONMENTAL_ALARM_ACK = (short) 0x0043;

    /**静动态地磅状态数据发送*/
    short MSG_LOADOMETER_STATUS = (short) 0x0044;
    short MSG_LOADOMETER_STATUS_ACK = (short) 0x0045;

    /**远程添加称重信息*/
    short MSG_REMOTE_ADD_WEIGH = (short) 0x0046;
    short MSG_REMOTE_ADD_WEIGH_ACK = (short) 0x0047;

    /**远程更新称重信息*/
    short MSG_REMOTE_UPDATE_WEIGH = (short) 0x0048;
    short MSG_REMOTE_UPDATE_WEIGH_ACK = (short) 0x0049;

    /**远程删除称重信息*/
    short MSG_REMOTE_DELETE_WEIGH = (short) 0x0050;
    /**
     * This code follows 0x0049, so no constant in this interface takes 0x004A through 0x004F.
     */
    short MSG_REMOTE_DELETE_WEIGH_ACK = (short) 0x0051;

}
