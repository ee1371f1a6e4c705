/*
 * Maps one SOS alarm to the Mongo collection derived from the class name, with its type as a
 * String and its time as a Long.
 */
package com.valdanix.staff.dao.mongo.model;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * sos求救报警表
 *
 */
@Document
@CompoundIndexes({
        // Indexes deviceId then sosTime, so one device's alarms within a time span can be found
        // through the index.
        @CompoundIndex(def = "{deviceId : 1, sosTime : 1}")
})
public class Sos extends BaseModel {

    /**
     * sos求救类型
     */
    private String sosType;

    /**
     * sos求救时间
     */
    private Long sosTime;

    public String getSosType() {
        return sosType;
    }

    public void setSosType(String sosType) {
        this.sosType = sosType;
    }

    public Long getSosTime() {
        return sosTime;
    }

    public void setSosTime(Long sosTime) {
        this.sosTime = sosTime;
    }

}
