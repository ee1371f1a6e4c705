/*
 * Stores one blood-pressure reading for a device: high and low values as strings and the reading
 * time as a Long. The compound index on deviceId, then pressureTime, both ascending, serves
 * queries that filter by device and then range over or sort by time. background = true asks
 * MongoDB to build the index without blocking other operations on the collection.
 */
package com.valdanix.staff.data.common.model;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
@CompoundIndexes(
        @CompoundIndex(name = "index_deviceId_pressureTime", def = "{deviceId : 1, pressureTime : 1}", background = true)
)
public class Pressure extends BaseModel {
    private static final Logger LOGGER = LoggerFactory.getLogger(HeartRate.class);
    private String highPressure;
    private String lowPressure;
    private Long pressureTime;

    /**
     * Map keys highPressure, lowPressure and pressureTime are copied by name with type conversion.
     * Any exception is logged and swallowed, and deviceId is set last from the argument so it
     * cannot be overwritten by the map.
     */
    public static Pressure getFromMap(String deviceId,Map<String, Object> attributes ){
        Pressure entity = new Pressure();
        try {
            BeanUtils.populate(entity,attributes);
        } catch(Exception e) {
            LOGGER.error(e.toString(), e);
        }
        entity.setDeviceId(deviceId);
        return entity;
    }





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
