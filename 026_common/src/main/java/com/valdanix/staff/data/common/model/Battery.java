/*
 * Holds one battery reading for a device, stored in the new_battery MongoDB collection. getFromMap
 * builds it from an attribute map: it copies the entries whose keys match bean properties and then
 * stamps the device id.
 */
package com.valdanix.staff.data.common.model;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "new_battery")
public class Battery extends BaseModel  {
    private static final Logger LOGGER = LoggerFactory.getLogger(Battery.class);
    /**
     * 电量状态(低，中，高，充电)
     */
    private String battery;
    /**
     * 当前电量时间
     */
    private Long batteryTime;


    /**
     * If populate fails, the error is logged and swallowed, so the caller may get a partly filled
     * object. deviceId is set last, so the argument replaces any deviceId key in the map.
     */
    public static Battery getFromMap(String deviceId,Map<String, Object> attributes ){
        Battery entity = new Battery();
        try {
            BeanUtils.populate(entity,attributes);
        } catch(Exception e) {
            LOGGER.error(e.toString(), e);
        }
        entity.setDeviceId(deviceId);
        return entity;
    }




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
