/*
 * Serializable base for the staff data DTOs, holding an id, the device id and the occurrence time
 * as a Long. ModelUtils fills deviceId and occurTime, the latter in epoch milliseconds, but never
 * sets id.
 */
package com.valdanix.staff.data.dto;

import java.io.Serializable;

/**
 * 人员业务数据DTO基类
 */
public abstract class AbstractStaffDataDto implements Serializable {

    private String id;

    private String deviceId;

    //数据发生时间
    private Long occurTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
    }
}
