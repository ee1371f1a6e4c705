/*
 * Mongo document for one blood-pressure reading, holding the high and low values as strings and
 * the reading time as a boxed Long.
 */
package com.valdanix.staff.dao.mongo.model;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 血压表
 *
 */
@Document
@CompoundIndexes({
        // Ascending on deviceId and then pressureTime, so a query for one device over a time
        // range, or sorted by time, can use this one index.
        @CompoundIndex(def = "{deviceId : 1, pressureTime : 1}")
})
public class Pressure extends BaseModel {

    private String highPressure;

    private String lowPressure;

    private Long pressureTime;

    public String getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(String highPressure) {
        this.highPressure = highPressure;
    }

    public String getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(String lowPressure) {
        this.lowPressure = lowPressure;
    }

    public Long getPressureTime() {
        return pressureTime;
    }

    public void setPressureTime(Long pressureTime) {
        this.pressureTime = pressureTime;
    }
}
