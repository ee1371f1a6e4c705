/*
 * Maps one heart-rate sample to Mongo. The rate is kept as a String, not a number, so any numeric
 * comparison or averaging must parse it first.
 */
package com.valdanix.staff.dao.mongo.model;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 心率表
 *
 */
@Document
@CompoundIndexes({
        // deviceId leads the index and heartRateTime follows, so one device's samples can be read
        // in time order.
        @CompoundIndex(def = "{deviceId : 1, heartRateTime : 1}")
})
public class HeartRate extends BaseModel {


    /**
     * 心率
     */
    private String heartRate;

    /**
     * 心率时间
     */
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
