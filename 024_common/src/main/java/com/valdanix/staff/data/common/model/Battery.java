/*
 * Mongo document stored in collection new_battery, adding a battery level string and its Long time
 * to the BaseModel fields; accessors do no checks.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "new_battery")
public class Battery extends BaseModel {
	/**
	 * 电池电量
	 */
	private String battery;

	/**
	 * 电池时间
	 */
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
}
