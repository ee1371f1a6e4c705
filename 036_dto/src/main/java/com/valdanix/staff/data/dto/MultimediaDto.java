/*
 * Builds a multimedia record for a device from an attribute map, letting BeanUtils fill
 * multiMediaDataId and multiMediaDataTime from keys spelled exactly so, including the capital M.
 * It carries its own deviceId field rather than extending AbstractStaffDataDto.
 */
package com.valdanix.staff.data.dto;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultimediaDto {

    private static final Logger log = LoggerFactory.getLogger(MultimediaDto.class);

    private String deviceId;
    private String multiMediaDataId;
    private Long multiMediaDataTime;

    public String getMultiMediaDataId() {
        return multiMediaDataId;
    }

    public void setMultiMediaDataId(String multiMediaDataId) {
        this.multiMediaDataId = multiMediaDataId;
    }

    public Long getMultiMediaDataTime() {
        return multiMediaDataTime;
    }

    public void setMultiMediaDataTime(Long multiMediaDataTime) {
        this.multiMediaDataTime = multiMediaDataTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public static MultimediaDto getFromMap(String deviceId, Map<String, Object> attributes) {
        MultimediaDto entity = new MultimediaDto();
        try {
            // Unmatched keys are ignored and exceptions only logged, so the result can be partly
            // populated.
            BeanUtils.populate(entity, attributes);
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        // The argument always replaces any deviceId taken from the map.
        entity.setDeviceId(deviceId);
        return entity;
    }
}
