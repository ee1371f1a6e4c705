/*
 * Defines string constants naming the keys of RFID message parameters, so that code building and
 * reading these messages uses the same spelling.
 */
package com.valdanix.staff.common.protocol;

public interface RfidMsgParams {
    public static final String DATE_TIME = "date_time";
    //    通信层RFID数
    public static final String CS_RFID_NUM = "rfid_num";
    //通信层RFIDID列表
    public static final String RFID_EPS_ID_LIST = "rfid_eps_id_list";
    //  状态变化时间
    public static final String CHANGE_TIME = "change_time";
    //  状态变换
    public static final String CHANGE_TYPE = "change_type";
    /**
     * Each value is the lowercase, underscore-separated form of its constant's name.
     */
    public static final String CHECK_TYPE = "check_type";
    public static final String IS_UPLOAD = "is_upload";
    public static final String SENSOR_ID = "sensor_id";
    public static final String RESERVED = "reserved";
    //  用户ID
    public static final String USER_ID = "user_id";
    //  验证码、密码
    public static final String VERIFY_CODE = "verify_code";

    /**
     * Unlike the other keys, this one has a very short value, "sn", so a typo cannot be caught by
     * reading.
     */
    public static final String SN = "sn";

    public static final String WORK_CODE = "work_code";


}
