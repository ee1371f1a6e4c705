/*
 * Plain row object for the SOS super table. ModelUtils.getSosDto copies deviceId, sosType and the
 * occur and SOS times, the dates as epoch milliseconds, and does not copy createTime.
 */
package com.valdanix.staff.dao.tdengine.model;

import java.util.Date;

/**
 * SOS（超级表 staff_sos），deviceId 为标签
 */
public class Sos {

    private String deviceId;

    /**
     * A missing column gives a null millisecond value in the DTO rather than an exception.
     */
    private Date sosTime;

    private Date occurTime;

    private Date createTime;

    /**
     * Passed to the DTO as the same string, with no conversion.
     */
    private String sosType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getSosTime() {
        return sosTime;
    }

    public void setSosTime(Date sosTime) {
        this.sosTime = sosTime;
    }

    public Date getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getSosType() {
        return sosType;
    }

    public void setSosType(String sosType) {
        this.sosType = sosType;
    }
}
