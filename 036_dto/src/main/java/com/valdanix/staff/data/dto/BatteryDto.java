/*
 * Builds a battery reading for a device from an attribute map: BeanUtils copies entries onto
 * battery and batteryTime by name, then the inherited device id is set.
 */
package com.valdanix.staff.data.dto;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BatteryDto extends AbstractStaffDataDto {

    private static final Logger log = LoggerFactory.getLogger(BatteryDto.class);

    private String battery;
    private Long batteryTime;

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

    public static BatteryDto getFromMap(String deviceId, Map<String, Object> attributes) {
        BatteryDto entity = new BatteryDto();
        try {
            // Population errors are logged and swallowed, so a partly filled object is still
            // returned.
            BeanUtils.populate(entity, attributes);
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        // Runs after populate, so the argument overrides any deviceId key in the map.
        entity.setDeviceId(deviceId);
        return entity;
    }
}
