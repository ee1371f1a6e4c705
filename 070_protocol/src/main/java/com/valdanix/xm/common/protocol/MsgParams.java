package com.valdanix.xm.common.protocol;

/**
 * 消息参数
 */
public interface MsgParams
{

    /**
     * LK 标志
     */
    static String LK_FLAG = "lkFlag";

    /**
     * 佩戴检测 true:佩戴 false:未佩戴
     */
    static String WEAR_DETECTION = "wearDetection";

    /**
     * 时区
     */
    public static final String TIMEZONE = "timezone";

    /**
     * 心跳周期
     */
    public static final String CYCLE_OF_HEART_BEAT = "cycleOfHeartBeat";

    /**
     * LBS、WiFi定位周期
     */
    public static final String CYCLE_OF_LBS_WIFI_LOCATION = "cycleOfLbsWifiLocation";

    /**
     * GPS定位周期：适用于连续定位
     */
    public static final String CYCLE_OF_GPS_LOCATION = "cycleOfGpsLocation";

    /**
     * 心率监测周期： 0:关闭 1:5分钟 2:10分钟 3:30分钟
     */
    public static final String CYCLE_OF_HEART_RATE = "cycleOfHeartRate";

    /**
     * 世界时 ms
     */
    public static final String WORLD_SECONDS = "worldSeconds";

    /**
     * 定位方式 1:GPS 2:LBS 3:WIFI 4:WIFI/LBS AGPS
     */
    public static final String LOCATE_MODE = "locateMode";

    /**
     * 告警类型
     */
    public static final String ALARM_TYPE = "alarmType";

    /**
     * 呼叫方式 0:取消呼叫 1:呼叫 2:监听 3:主动监听 4:挂断
     */
    public static final String CALL_MODE = "callMode";
    /**
     * 号码
     */
    public static final String PHONE_NO = "phoneNo";
    /**
     * 顺序号 1-10
     */
    public static final String NO = "no";
    /**
     * 操作 1 添加 2修改 3 删除
     */
    public static final String OPERATE = "operate";

    /**
     * 名称
     */
    public static final String NAME = "name";
    /**
     * 定时开机开关 0 关 1 开
     */
    public static final String TIMING_POWER_ON_SWITCH = "timingPowerOnSwitch";
    /**
     * 定时开机时间 时分 例 0101 表示 1:01
     */
    public static final String TIMING_POWER_ON_TIME = "timingPowerOnTime";

    /**
     * 定时关机开关 0 关 1 开
     */
    public static final String TIMING_POWER_OFF_SWITCH = "timingPowerOffSwitch";
    /**
     * 定时关机时间 时分 例 2359 表示 23:59
     */
    public static final String TIMING_POWER_OFF_TIME = "timingPowerOffTime";

    /**
     * 不允许关机开关 0 打开 1 关闭
     */
    public static final String NOT_ALLOW_POWER_OFF_SWITCH = "notAllowPowerOffSwitch";

    /**
     * 天气图标索引
     */
    public static final String WEATHER_PIC_INDEX = "weatherPicIndex";

    /**
     * pm2.5 指数
     */
    public static final String WEATHER_PM25 = "weatherPm25";

    /**
     * 温度 ℃*10
     */
    public static final String WEATHER_TEMP = "weatherTemp";

    /**
     * 风力
     */
    public static final String WEATHER_WIND_POWER = "weatherWindPower";

    /**
     * 天气地点
     */
    public static final String WEATHER_LOCATION = "weatherLocation";

    /**
     * 最低最高温度第二天 6字节
     */
    public static final String WEATHER_LOW2HIGH0 = "weatherLow2High0";

    /**
     * 最低最高温度第三天 6字节
     */
    public static final String WEATHER_LOW2HIGH1 = "weatherLow2High1";


}
