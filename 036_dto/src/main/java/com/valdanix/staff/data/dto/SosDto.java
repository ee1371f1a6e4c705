/*
 * Builds an SOS event for a device from an attribute map, with BeanUtils filling sosType and
 * sosTime and the inherited device id set last.
 */
package com.valdanix.staff.data.dto;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SosDto extends AbstractStaffDataDto {

	private static final Logger log = LoggerFactory.getLogger(SosDto.class);

	private String sosType;
	private Long sosTime;

	public String getSosType() {
		return sosType;
	}

	public void setSosType(String sosType) {
		this.sosType = sosType;
	}

	public Long getSosTime() {
		return sosTime;
	}

	public void setSosTime(Long sosTime) {
		this.sosTime = sosTime;
	}

	public static SosDto getFromMap(String deviceId, Map<String, Object> attributes) {
		SosDto dto = new SosDto();
		try {
			// Any exception is logged, and the partly filled dto is still returned.
			BeanUtils.populate(dto, attributes);
		} catch (Exception e) {
			log.error(e.toString(), e);
		}
		// Runs after populate, so the argument overrides a deviceId map key.
		dto.setDeviceId(deviceId);
		return dto;
	}
}
