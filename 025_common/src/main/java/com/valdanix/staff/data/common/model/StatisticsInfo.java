/*
 * Holds one day's position statistics for one device in the statistics_info collection: how many
 * positions arrived, how many were invalid, how many segments they formed, the first and last
 * position with their times, a position time, a mileage and a charge count. The FIELD_ constants
 * give stored key names, and two of them build the background index on device and date for lookups
 * of a device's day.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "statistics_info")
@CompoundIndex(def = "{" + StatisticsInfo.FIELD_DEVICE_ID + " : 1, " + StatisticsInfo.FIELD_DATE + " : 1}",
        background = true)
public class StatisticsInfo {
    public static final String FIELD_ID = "id";
    public static final String FIELD_DEVICE_ID = "deviceId";
    public static final String FIELD_DATE = "date";
    /**
     * Only invalidPositionCount has a constant among the counters, so queries on the others need
     * literal key names.
     */
    public static final String FIELD_INVALID_POSITION_COUNT = "invalidPositionCount";
    @Id
    private String id;

    private String deviceId;

    /**
     * Date is an Integer, as DilutedPosition.date is; the index pairs it with deviceId, so a
     * lookup that gives both uses the whole index.
     */
    private Integer date;

    private Integer positionCount;

    private Integer invalidPositionCount;

    private Integer positionSegmentCount;

    /**
     * Earliest and latest times go with the earliestPosition and latestPosition strings below.
     */
    private Long earliestPositionTime;

    private Long latestPositionTime;

    /**
     * Positions are single strings, so the format of each point is set by whatever code writes
     * them.
     */
    private String earliestPosition;

    private String latestPosition;

    private Long positionTime;

    /**
     * Mileage is the one floating-point statistic; the counts are Integers and the times are
     * Longs.
     */
    private Double positionMileage;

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
