/*
 * Read-only contract of a message moving between devices and the cloud; setters live on
 * implementations.
 */
package com.valdanix.das.msg;

import java.io.Serializable;
import java.util.Map;

/**
 * 设备与云之间的消息
 */
public interface IMsg extends Serializable {

    String getMsgCode();

    MsgType getMsgType();

    String getSourceDeviceType();

    String getSourceDeviceId();

    String getTargetDeviceType();

    String getTargetDeviceId();

    long getOccurTime();

    Object getTag();

    Map<String, Object> getParams();

    Object get(String key);
}
