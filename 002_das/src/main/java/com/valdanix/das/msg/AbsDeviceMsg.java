/*
 * Holds the fields shared by every device message: code, source and target device type and id,
 * occurrence time, an opaque tag and a free-form parameter map. toString renders the whole message
 * as JSON. The getters feed fastjson both for queue wrapping in CacheMsgWrap and for logging.
 */
package com.valdanix.das.msg;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设备消息基类
 */
public abstract class AbsDeviceMsg implements IMsg {
    private String msgCode;
    private String sourceDeviceType;
    private String sourceDeviceId;
    private String targetDeviceType;
    private String targetDeviceId;
    /**
     * Set when the object is created, so a message restored from JSON keeps this default only if
     * occurTime is absent from the JSON.
     */
    private long occurTime = System.currentTimeMillis();
    private Object tag;
    /**
     * LinkedHashMap keeps insertion order, so parameters serialise in the order they were put.
     */
    private Map<String, Object> params = new LinkedHashMap<>();

    @Override
    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    @Override
    public String getSourceDeviceType() {
        return sourceDeviceType;
    }

    public void setSourceDeviceType(String sourceDeviceType) {
        this.sourceDeviceType = sourceDeviceType;
    }

    @Override
    public String getSourceDeviceId() {
        return sourceDeviceId;
    }

    public void setSourceDeviceId(String sourceDeviceId) {
        this.sourceDeviceId = sourceDeviceId;
    }

    @Override
    public String getTargetDeviceType() {
        return targetDeviceType;
    }

    public void setTargetDeviceType(String targetDeviceType) {
        this.targetDeviceType = targetDeviceType;
    }

    @Override
    public String getTargetDeviceId() {
        return targetDeviceId;
    }

    public void setTargetDeviceId(String targetDeviceId) {
        this.targetDeviceId = targetDeviceId;
    }

    /**
     * Sets type and id together; the cloud factories in DeviceMsg and the disconnect path use
     * these pairs.
     */
    public void setSourceDevice(String deviceType, String deviceId) {
        this.sourceDeviceType = deviceType;
        this.sourceDeviceId = deviceId;
    }

    public void setTargetDevice(String deviceType, String deviceId) {
        this.targetDeviceType = deviceType;
        this.targetDeviceId = deviceId;
    }

    @Override
    public long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * A null map becomes an empty one, so get and put never hit a null map even after JSON omits
     * params.
     */
    public void setParams(Map<String, Object> params) {
        this.params = params == null ? new LinkedHashMap<>() : params;
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    @Override
    public Object get(String key) {
        return params.get(key);
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    /**
     * Serialises through the getters, so the subclass's msgType and its own fields appear too.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
