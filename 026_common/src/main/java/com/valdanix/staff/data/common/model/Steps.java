/*
 * Stores a device's step count as a string, with its time as a Long, as a MongoDB document created
 * through getFromMap.
 */
package com.valdanix.staff.data.common.model;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class Steps extends BaseModel  {
    private static final Logger LOGGER = LoggerFactory.getLogger(Steps.class);
    private String steps;
    private Long stepsTime;


    /**
     * Since steps is a String, populate converts a numeric steps value to its text form. If a
     * failure occurs, it is logged and the entity is still returned with the device id set.
     */
    public static Steps getFromMap(String deviceId,Map<String, Object> attributes ){
        Steps entity = new Steps();
        try {
            BeanUtils.populate(entity,attributes);
        } catch(Exception e) {
            LOGGER.error(e.toString(), e);
        }
        entity.setDeviceId(deviceId);
        return entity;
    }




    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public Long getStepsTime() {
        return stepsTime;
    }

    public void setStepsTime(Long stepsTime) {
        this.stepsTime = stepsTime;
    }
}
