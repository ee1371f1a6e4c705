/*
 * Maps one battery reading to the Mongo collection named "battery". It holds the level as a String
 * and the reading time as a Long, on top of whatever BaseModel supplies.
 */
package com.valdanix.staff.dao.mongo.model;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 电量表
 *
 */
@Document(collection = "battery")
@CompoundIndexes({
        // Ascending index on deviceId then batteryTime, which serves per-device queries over a
        // range of reading times.
        @CompoundIndex(def = "{deviceId : 1, batteryTime : 1}")
})
public class Battery extends BaseModel {

    /**
     * 电池电量
     */
    private String battery;

    /**
     * 电量时间
     */
    private Long batteryTime;

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public Long getBatteryTime() {
        return batteryTime;
    }

    public void setBatteryTime(Long batteryTime) {
        this.batteryTime = batteryTime;
    }

}
