/*
 * Creates a pressure reading for a device from an attribute map: BeanUtils copies highPressure,
 * lowPressure and pressureTime by name, then the device id is set from the argument. The class
 * declares deviceId itself instead of inheriting it.
 */
package com.valdanix.staff.data.dto;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PressureDto {

    private static final Logger log = LoggerFactory.getLogger(PressureDto.class);

    private String deviceId;
    /**
     * Both pressure values are String properties, so BeanUtils turns whatever type the map holds
     * into text.
     */
    private String highPressure;
    private String lowPressure;
    private Long pressureTime;

    public static PressureDto getFromMap(String deviceId, Map<String, Object> attributes) {
        PressureDto entity = new PressureDto();
        try {
            // Errors are logged, not thrown, and the object is still returned.
            BeanUtils.populate(entity, attributes);
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        entity.setDeviceId(deviceId);
        return entity;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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
