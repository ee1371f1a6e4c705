/*
 * Maps an attribute map onto a heart-rate reading for one device. Unlike the classes extending
 * AbstractStaffDataDto, it declares its own deviceId, which getFromMap sets after BeanUtils fills
 * heartRate and heartRateTime by name.
 */
package com.valdanix.staff.data.dto;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeartRateDto {

    private static final Logger log = LoggerFactory.getLogger(HeartRateDto.class);

    private String deviceId;
    private String heartRate;
    private Long heartRateTime;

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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public static HeartRateDto getFromMap(String deviceId, Map<String, Object> attributes) {
        HeartRateDto entity = new HeartRateDto();
        try {
            // Exceptions are logged and swallowed; the returned object may be partly filled.
            BeanUtils.populate(entity, attributes);
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        // Overrides any deviceId that populate may have copied from the map.
        entity.setDeviceId(deviceId);
        return entity;
    }
}
