package com.valdanix.staff.data.dto;

import java.io.Serializable;

/**
 * 人员业务数据DTO基类
 */
public abstract class AbstractStaffDataDto implements Serializable {

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
