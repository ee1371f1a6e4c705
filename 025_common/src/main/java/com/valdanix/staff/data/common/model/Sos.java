/*
 * Records one SOS event from a device as a type string and a Long upload time, indexed by deviceId
 * then sosTime so a device's events can be queried by time range.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * <p>
 *  设备sos model
 * </P>
 */
@Document
@CompoundIndexes({@CompoundIndex(def = "{deviceId : 1, sosTime : 1}", background = true)})
public class Sos extends BaseModel {

    // RealTimeData has a field of the same name and type for the latest event.
    private String sosType;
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
