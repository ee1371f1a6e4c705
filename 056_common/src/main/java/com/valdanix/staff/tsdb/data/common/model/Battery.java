/*
 * Models a battery reading as a metric point: a string battery value and a Long timestamp, plus
 * the device id from BaseModel. getFromMap builds one from a device's attribute map.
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
		Battery battery = new Battery();
		
        try{
            // Copies each map entry onto the property of the same name; a failure is only logged,
            // and the partly filled object is still returned.
            BeanUtils.populate(battery, attributes);
        } catch (Exception e){
        	LOGGER.error("getFromMap error:" + e.toString(), e);

        }
        // Set after populate, so this argument replaces any deviceId entry taken from the map.
        battery.setDeviceId(deviceId);
        return battery;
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
