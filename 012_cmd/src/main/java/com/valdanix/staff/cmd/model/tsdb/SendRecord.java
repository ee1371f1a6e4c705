/*
 * Maps one command send record to the TSDB metric send_record. Tag fields (id, deviceType,
 * deviceId) identify the series, createTime is the timestamp, and the remaining fields are stored
 * as values. The three Integer constants define the range of sendStatus, and sendTimes counts
 * attempts against standardTimes.
 */
package com.valdanix.staff.cmd.model.tsdb;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TagField;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

/**
 * 指令发送记录：TSDB
 */
@Metric(name = "send_record")
public class SendRecord {
    /**
     * 未发送
     */
    public static final Integer NOT_SEND = 0;
    /**
     * 发送成功（设备已应答）
     */
    public static final Integer SEND_SUCCESS = 1;
    /**
     * 发送失败（超过发送次数或超过一个月）
     */
    public static final Integer SEND_FAILURE = 2;

    /**
     * 记录id：设备id_命令码
     */
    @TagField
    private String id;
    /**
     * A tag, so records can be filtered by device type.
     */
    @TagField
    private String deviceType;
    /**
     * 设备类型 + 设备编号
     */
    @TagField
    private String deviceId;
    /**
     * Stored as a value, not a tag, even though it is part of the id.
     */
    @ValueField
    private String msgCode;
    /**
     * The record's time in the TSDB.
     */
    @TimeField
    private Long createTime;
    /**
     * Stored as a value alongside each record.
     */
    @ValueField
    private Long runningNo;
    /**
     * 标准发送次数
     */
    @ValueField
    private Integer standardTimes;
    /**
     * Holds one of the three status constants. They are Integer objects, so compare them with
     * equals.
     */
    @ValueField
    private Integer sendStatus;
    /**
     * 消息参数（json）
     */
    @ValueField
    private String msg;
    /**
     * 已发送次数
     */
    @ValueField
    private Integer sendTimes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getRunningNo() {
        return runningNo;
    }

    public void setRunningNo(Long runningNo) {
        this.runningNo = runningNo;
    }

    public Integer getStandardTimes() {
        return standardTimes;
    }

    public void setStandardTimes(Integer standardTimes) {
        this.standardTimes = standardTimes;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getSendTimes() {
        return sendTimes;
    }

    public void setSendTimes(Integer sendTimes) {
        this.sendTimes = sendTimes;
    }
}
