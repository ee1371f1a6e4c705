/*
 * Creates a step-count reading for a device from an attribute map: BeanUtils copies steps and
 * stepsTime by name, and the device id comes from the inherited setter.
 */
package com.valdanix.staff.data.dto;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StepsDto extends AbstractStaffDataDto {

    private static final Logger log = LoggerFactory.getLogger(StepsDto.class);

    private String steps;
    private Long stepsTime;

    public static StepsDto getFromMap(String deviceId, Map<String, Object> attributes) {
        StepsDto entity = new StepsDto();
        try {
            // Failures are logged and swallowed, so the result may be partly filled.
            BeanUtils.populate(entity, attributes);
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        // Set after populate so the argument wins over a deviceId map key.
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
