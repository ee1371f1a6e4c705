/*
 * Records one power on/off event from a device as a type string and a Long time. With no
 * collection name given, Spring Data stores it in a collection named after the class, indexed by
 * deviceId then clockTime.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
@CompoundIndexes({
        @CompoundIndex(def = "{deviceId : 1, clockTime : 1}", background = true)
})
public class Clock extends BaseModel {

    private String clockType;
    private Long clockTime;


    public String getClockType() {
        return clockType;
    }

    public void setClockType(String clockType) {
        this.clockType = clockType;
    }

    public Long getClockTime() {
        return clockTime;
    }

    public void setClockTime(Long clockTime) {
        this.clockTime = clockTime;
    }
}
