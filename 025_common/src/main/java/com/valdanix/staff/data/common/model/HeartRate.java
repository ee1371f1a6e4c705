/*
 * Records one heart-rate reading from a device, with the rate held as text and its upload time as
 * a Long; the background index on deviceId then heartRateTime serves per-device queries over a
 * time range.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * <p>
 * 设备心率model
 * </P>
 */
@Document
@CompoundIndexes({@CompoundIndex(def = "{deviceId : 1, heartRateTime : 1}", background = true)})
public class HeartRate extends BaseModel {

    // Text, so any numeric check must parse it first.
    private String heartRate;
    private Long heartRateTime;

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public Long getHeartRateTime() {
        return heartRateTime;
    }

    public void setHeartRateTime(Long heartRateTime) {
        this.heartRateTime = heartRateTime;
    }
}
