/*
 * Describes one logged message: device, type, content text and a long time value.
 */
package com.valdanix.dms.entity;

import java.io.Serializable;

/**
 * 消息记录
 */
public class MsgLog implements Serializable {
    private String deviceId;
    /**
     * A plain string here, not the MsgType enum.
     */
    private String msgType;
    private String content;
    private long time;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
