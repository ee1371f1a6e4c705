/*
 * Holds one device's step total for a statistics period, plus its last upload time, as plain
 * getter and setter pairs with no checks. Every field is a wrapper type, so an unset field reads
 * back as null.
 */
package com.valdanix.staff.data.dto;

public class DailyStepsDto {

    /**
     * 步数总和
     */
    private Integer steps;

    /**
     * 时间
     */
    private Integer statisticsTime;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 最后更新时间
     */
    private Long LastUploadTime;

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getStatisticsTime() {
        return statisticsTime;
    }

    public void setStatisticsTime(Integer statisticsTime) {
        this.statisticsTime = statisticsTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Long getLastUploadTime() {
        return LastUploadTime;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this prefix.
     */
    public void setLastUploadTime(Long lastUploadTime) {
        LastUploadTime = lastUploadTime;
    }
}
