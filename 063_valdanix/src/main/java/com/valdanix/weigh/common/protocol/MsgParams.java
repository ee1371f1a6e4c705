/*
 * Holds the string key names used to read and write fields of protocol message content. These
 * cover site and system codes, record numbers, alarm details, timestamps and gate states. Each
 * constant is the literal key text, so senders and receivers must share these exact strings.
 */
package com.valdanix.weigh.common.protocol;

/**
 * Uni的消息参数
 */
public interface MsgParams {

    /**
     * 消息内容
     */
    String DataContent = "DataContent";

    /**
     * 处理单位代码
     */
    String Key_SiteCode = "disposeUnitCode";

    /**
     * 系统代码
     */
    String Key_SystemCode = "systemCode";

    /**
     * 称重系统 NO
     */
    String Key_RecordNO = "no";

    /**
     * 远程流媒体http服务器系统 拼装id用 suffix 后缀
     */
    String File_Suffix = "fileSuffix";

    /**
     * 远程流媒体http服务器系统 URL 地址
     */
    String url = "url";

    /**
     * The keys system, dispose and device carry no description, and their values are the exact
     * lowercase key strings.
     */
    String Key_System = "system";

    String Key_dispose = "dispose";

    String Key_device = "device";

    /**
     * 数据点的key
     */
    String Key_Datapoints = "datapoints";

    /**
     * 称重UUID唯一标识val的key
     */
    String Key_WeightNo = "weightNo";

    /**
     * 当前时间val的key
     */
    String Key_occurTime = "occurTime";

    /**
     * 告警ID
     */
    String Key_AlarmId = "alarmId";

    /**
     * 告警代码
     */
    String Key_AlarmCode = "alarmCode";

    /**
     * 告警信息
     */
    String Key_AlarmMsg = "alarmMsg";

    /**
     * 时间戳的key
     */
    String TIMESTAMP = "timeStamp";

    /**
     * The key string is "dbType", in camel case like most keys here.
     */
    String Key_DbType = "dbType";

    /**
     * 门位置的key
     */
    String Key_GateLocation = "gateLocation";

    /**
     * 闸门类别的key
     */
    String Key_Gate = "gate";

    /**
     * 状态类别的key
     */
    String Key_State = "state";

}
