/*
 * Maps one alarm-clock record, a type String and a Long time, to Mongo. @Document names no
 * collection, so Spring Data derives the name from the class.
 */
package com.valdanix.staff.dao.mongo.model;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 闹钟表
 *
 */
@Document
@CompoundIndexes({
        // Index keyed by deviceId first and clockTime second, for per-device lookups that are
        // bounded or ordered by time.
        @CompoundIndex(def = "{deviceId : 1, clockTime : 1}")
})
public class Clock extends BaseModel {

    /**
     * 闹钟类型
     */
    private String clockType;

    /**
     * 闹钟时间
     */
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
