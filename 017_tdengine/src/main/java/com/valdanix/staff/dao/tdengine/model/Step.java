/*
 * Plain row object for the step super table. ModelUtils.getStepDto copies deviceId plus occurTime
 * and stepsTime as epoch milliseconds, and does not copy createTime.
 */
package com.valdanix.staff.dao.tdengine.model;

import java.util.Date;

/**
 * 步数（超级表 staff_step），deviceId 为标签
 */
public class Step {

    private String deviceId;

    private Date stepsTime;

    private Date occurTime;

    private Date createTime;

    /**
     * Becomes a plain string in the DTO. 3500 strips to 3.5E+3, which toPlainString prints back as
     * "3500"; a null column gives null.
     */
    private Integer steps;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getStepsTime() {
        return stepsTime;
    }

    public void setStepsTime(Date stepsTime) {
        this.stepsTime = stepsTime;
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

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }
}
