/*
 * Holds one alarm event for a device, its type and time, as a MongoDB document in the collection
 * that Spring Data derives from the class name. getFromMap copies matching map entries onto the
 * bean and then sets the device id.
 */
package com.valdanix.staff.data.common.model;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class Clock extends BaseModel  {
    private static final Logger LOGGER = LoggerFactory.getLogger(Clock.class);
    /**
     * 当前闹铃类型(0x01 为上课 0x02 为下课)
     */
    private String clockType;

    /**
     * 当前闹铃时间
     */
    private Long clockTime;

    /**
     * A conversion or access error during populate is only logged, and the fields it did not reach
     * stay null. The deviceId argument is applied afterwards.
     */
    public static Clock getFromMap(String deviceId,Map<String, Object> attributes ){
        Clock clock = new Clock();
        try {
            BeanUtils.populate(clock,attributes);
        } catch(Exception e) {
            LOGGER.error(e.toString(), e);
        }
        clock.setDeviceId(deviceId);
        return clock;
    }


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
