/*
 * Holds one device's position summary for one date: counts of points, invalid points and segments,
 * the first and last position with their times, a data time, mileage and a charge count. It is a
 * plain holder with getters and setters. Nothing here computes any of these values or checks that
 * they agree.
 */
package com.valdanix.staff.data.dto;

public class StatisticsDto {
    private String id;

    private String deviceId;

    private Integer date;

    /**
     * 位置点数量
     */
    private Integer positionCount;

    /**
     * 无效位置点数量
     */
    private Integer invalidPositionCount;

    /**
     * 路段数量
     */
    private Integer positionSegmentCount;

    /**
     * 最早位置时间
     */
    private Long earliestPositionTime;

    /**
     * 最后位置时间
     */
    private Long latestPositionTime;

    /**
     * 最早位置
     */
    private String earliestPosition;

    /**
     * 最后位置
     */
    private String latestPosition;

    /**
     * 数据时间
     */
    private Long positionTime;

    /**
     * 里程数
     */
    private Double  positionMileage;

    /**
     * 充电次数
     */
    private Integer chargeCount;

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

    /**
     * date is an Integer whose layout the class does not define, unlike the Long timestamps, and
     * it reads as null when unset.
     */
    public Integer getDate() {
        return date;
    }

    public void setDate(Integer date) {
        this.date = date;
    }

    public Integer getPositionCount() {
        return positionCount;
    }

    public void setPositionCount(Integer positionCount) {
        this.positionCount = positionCount;
    }

    /**
     * No check keeps invalidPositionCount within positionCount or keeps any count non-negative;
     * each value passes through as given.
     */
    public Integer getInvalidPositionCount() {
        return invalidPositionCount;
    }

    public void setInvalidPositionCount(Integer invalidPositionCount) {
        this.invalidPositionCount = invalidPositionCount;
    }

    public Integer getPositionSegmentCount() {
        return positionSegmentCount;
    }

    public void setPositionSegmentCount(Integer positionSegmentCount) {
        this.positionSegmentCount = positionSegmentCount;
    }

    public Long getEarliestPositionTime() {
        return earliestPositionTime;
    }

    public void setEarliestPositionTime(Long earliestPositionTime) {
        this.earliestPositionTime = earliestPositionTime;
    }

    public Long getLatestPositionTime() {
        return latestPositionTime;
    }

    public void setLatestPositionTime(Long latestPositionTime) {
        this.latestPositionTime = latestPositionTime;
    }

    /**
     * The earliest and latest positions are free text stored apart from their times. Nothing
     * requires earliestPositionTime to be at or before latestPositionTime.
     */
    public String getEarliestPosition() {
        return earliestPosition;
    }

    public void setEarliestPosition(String earliestPosition) {
        this.earliestPosition = earliestPosition;
    }

    public String getLatestPosition() {
        return latestPosition;
    }

    public void setLatestPosition(String latestPosition) {
        this.latestPosition = latestPosition;
    }

    public Long getPositionTime() {
        return positionTime;
    }

    public void setPositionTime(Long positionTime) {
        this.positionTime = positionTime;
    }

    /**
     * Mileage is a Double with no fixed unit, and unboxing a null value into a double throws
     * NullPointerException.
     */
    public Double getPositionMileage() {
        return positionMileage;
    }

    public void setPositionMileage(Double positionMileage) {
        this.positionMileage = positionMileage;
    }

    public Integer getChargeCount() {
        return chargeCount;
    }

    public void setChargeCount(Integer chargeCount) {
        this.chargeCount = chargeCount;
    }
}
