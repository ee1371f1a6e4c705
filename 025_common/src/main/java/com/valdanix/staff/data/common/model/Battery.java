/*
 * Holds one uploaded battery reading, stored in the battery collection as a text level plus a Long
 * upload time. The background-built index on deviceId then batteryTime serves per-device queries
 * that filter or sort by time.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * <p>
 * 电量model
 * </P>
 */
@Document(collection = "battery")
@CompoundIndexes({@CompoundIndex(def = "{deviceId : 1, batteryTime : 1}", background = true)})
public class Battery extends BaseModel {


    // Held as text, so any numeric comparison must parse it first.
    private String battery; //电量
    private Long batteryTime;//电量上传时间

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
