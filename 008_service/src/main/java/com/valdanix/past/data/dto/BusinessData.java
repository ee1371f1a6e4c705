/*
 * Identifies a piece of business data by device type, device code, data type and a timestamp.
 */
package com.valdanix.past.data.dto;

import java.io.Serializable;

/**
 * 过期业务数据：设备类型、设备编号、数据类型与时间
 */
public class BusinessData implements Serializable {
    private String deviceType;
    private String deviceCode;
    private String type;
    /**
     * Boxed Long, so it can be null when absent, unlike a primitive long.
     */
    private Long timestamp;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
