/*
 * Records one heart-rate sample from a device and its time as a MongoDB document, built from an
 * attribute map by getFromMap.
 */
package com.valdanix.staff.data.common.model;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class HeartRate extends BaseModel  {
    private static final Logger LOGGER = LoggerFactory.getLogger(HeartRate.class);
    private String heartRate;
    private Long heartRateTime;

    /**
     * BeanUtils.populate matches keys such as heartRate and heartRateTime to setters and converts
     * each value to the property type. Keys with no matching property are skipped, a failure is
     * logged rather than thrown, and deviceId is set last from the argument.
     */
    public static HeartRate getFromMap(String deviceId, Map<String, Object> attributes ){
        HeartRate entity = new HeartRate();
        try {
            BeanUtils.populate(entity,attributes);
        } catch(Exception e) {
            LOGGER.error(e.toString(), e);
        }
        entity.setDeviceId(deviceId);
        return entity;
    }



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
