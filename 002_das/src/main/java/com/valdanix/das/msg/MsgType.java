/*
 * Ties each message type to the class CacheMsgWrap parses its JSON into.
 */
package com.valdanix.das.msg;

/**
 * 消息类型，及其对应的消息类
 */
public enum MsgType {
    Undefine(DeviceMsg.class),
    DeviceConnection(DeviceConnectionMsg.class),
    DeviceInfo(DeviceInfoMsg.class),
    DeviceData(DeviceDataMsg.class);

    /**
     * For example, DeviceConnection yields DeviceConnectionMsg.class.
     */
    private final Class<? extends IMsg> msgClass;

    MsgType(Class<? extends IMsg> msgClass) {
        this.msgClass = msgClass;
    }

    public Class<? extends IMsg> getMsgClass() {
        return msgClass;
    }
}
