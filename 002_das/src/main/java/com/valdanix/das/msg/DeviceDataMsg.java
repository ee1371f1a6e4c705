/*
 * Carries device data with its own timestamp.
 */
package com.valdanix.das.msg;

/**
 * 设备数据消息
 */
public class DeviceDataMsg extends AbsDeviceMsg {
    /**
     * Separate from occurTime; stays 0 unless set.
     */
    private long timestamp;

    @Override
    public MsgType getMsgType() {
        return MsgType.DeviceData;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
