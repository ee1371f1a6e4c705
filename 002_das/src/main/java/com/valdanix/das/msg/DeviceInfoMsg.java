/*
 * Carries device information with a version number, 0 unless set.
 */
package com.valdanix.das.msg;

/**
 * 设备信息消息
 */
public class DeviceInfoMsg extends AbsDeviceMsg {
    private int version;

    @Override
    public MsgType getMsgType() {
        return MsgType.DeviceInfo;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
