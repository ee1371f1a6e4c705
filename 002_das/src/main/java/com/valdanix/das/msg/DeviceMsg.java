/*
 * General-purpose device message typed Undefine, with factories that fill in the cloud identity as
 * source or target.
 */
package com.valdanix.das.msg;

import com.valdanix.das.pojo.DeviceGuid;

/**
 * 设备业务消息
 */
public class DeviceMsg extends AbsDeviceMsg {

    /**
     * Undefine maps back to DeviceMsg in MsgType, so these messages round-trip through
     * CacheMsgWrap as DeviceMsg.
     */
    @Override
    public MsgType getMsgType() {
        return MsgType.Undefine;
    }

    /**
     * 云端下发的消息
     */
    public static DeviceMsg newMsgFromCloud() {
        DeviceMsg msg = new DeviceMsg();
        msg.setSourceDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
        return msg;
    }

    /**
     * Adds the code and target to a cloud-sourced message.
     */
    public static DeviceMsg newMsgFromCloud(String msgCode, String targetDeviceType, String targetDeviceId) {
        DeviceMsg msg = newMsgFromCloud();
        msg.setMsgCode(msgCode);
        msg.setTargetDevice(targetDeviceType, targetDeviceId);
        return msg;
    }

    /**
     * 发往云端的消息
     */
    public static DeviceMsg newMsgToCloud(String msgCode) {
        // Leaves the source unset for the caller to fill in.
        DeviceMsg msg = new DeviceMsg();
        msg.setMsgCode(msgCode);
        msg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
        return msg;
    }
}
