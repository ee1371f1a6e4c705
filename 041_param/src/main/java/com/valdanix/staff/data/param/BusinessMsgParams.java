/*
 * Defines the string keys that name fields in device business messages. Value keys cover the
 * terminal IMEI, battery level, step count, SOS type, clock type, notice ID and multimedia ID, and
 * separate keys carry the time of each reading. Changing a constant's value changes the key
 * written and looked up, so stored or transmitted messages using the old spelling would no longer
 * match.
 */
package com.valdanix.staff.data.param;

/**
 * Interface fields are implicitly public, static and final, so each key is a compile-time constant
 * and the interface holds no methods or state.
 */
public interface BusinessMsgParams {
    /**
     * 终端imei号
     */
    public static final String IMEI = "imei";
    /**
     * 电池电量
     */
    public static final String BATTERY = "battery";
    /**
     * 步数
     */
    public static final String STEPS = "steps";

    /**
     * 电池电量时间
     */
    public static final String BATTERY_TIME = "batteryTime";
    /**
     * 信号时间
     */
    public static final String SIGNAL_LEVEL_TIME = "signalLevelTime";
    /**
     * 步数时间
     */
    public static final String STEPS_TIME = "stepsTime";
    /**
     * 穿戴检测时间
     */
    public static final String WEAR_DETECTION_TIME = "wearDetectionTime";
    /**
     * GPS时间
     */
    public static final String GPS_TIME = "gpsTime";
    /**
     * SOS时间
     */
    public static final String SOS_TIME = "sosTime";
    /**
     * sos类型ID
     */
    public static final String SOS_TYPE = "sosType";
    /**
     * 闹钟时间
     */
    public static final String CLOCK_TIME = "clockTime";
    /**
     * 闹钟类型ID
     */
    public static final String CLOCK_TYPE = "clockType";
    /**
     * 通知ID
     */
    public static final String NOTICE_ID = "noticeId";
    /**
     * 多媒体资源ID
     */
    public static final String MULTIMEDIA_DATA_ID = "multiMediaDataId";
    /**
     * 多媒体资源时间
     */
    public static final String MULTIMEDIA_DATA_TIME = "multiMediaDataTime";
    /**
     * 心率检测时间
     */
    public static final String HEART_RATE_TIME = "heartRateTime";
}
