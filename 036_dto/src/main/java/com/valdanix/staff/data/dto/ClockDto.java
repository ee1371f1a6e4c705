/*
 * Turns an attribute map into a clock event for a device, with BeanUtils filling clockType and
 * clockTime from same-named keys and the device id coming from the inherited setter.
 */
package com.valdanix.staff.data.dto;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClockDto extends AbstractStaffDataDto {
	
	private static final Logger log = LoggerFactory.getLogger(ClockDto.class);

    private String clockType;
    private Long clockTime;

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

    public static ClockDto getFromMap(String deviceId, Map<String, Object> attributes) {
        ClockDto entity = new ClockDto();
        try {
            // Keys matching no property are skipped; on any exception the error is only logged.
            BeanUtils.populate(entity, attributes);
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        // Applied last so the deviceId argument beats a map entry of that name.
        entity.setDeviceId(deviceId);
        return entity;
    }
}
