/*
 * Models one battery reading for metric new_battery and builds it from an attribute map.
 * getFromMap copies matching map entries onto the properties, then sets the device id inherited
 * from BaseModel.
 */
package com.valdanix.staff.tsdb.data.common.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Metric(name = "new_battery")
public class Battery extends BaseModel {

	private static final Logger LOGGER = LoggerFactory.getLogger(Battery.class);

	@ValueField
	private String battery;
	@TimeField
	private Long batteryTime;

	public static Battery getFromMap(String deviceId, Map<String, Object> attributes) {
		Battery entity = new Battery();
		// Populate errors are logged and swallowed, so the returned entity may hold only the
		// entries set before the failure.
		try {
			BeanUtils.populate(entity, attributes);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
		}
		// Set after populate so the argument wins over any deviceId entry in the map; e.g. battery
		// 85 and batteryTime 1000 give battery "85", batteryTime 1000L.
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
