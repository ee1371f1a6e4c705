/*
 * Holds a battery level and the time it was updated. The level is a primitive int, so it reads 0
 * when never set.
 */
package com.valdanix.staff.data.dto;

public class Battery {
    /**电池电量*/
    private int battery;
     /**电池电量更新时间*/
    private Long batteryTime;
	public int getBattery() {
		return battery;
	}
	public void setBattery(int battery) {
		this.battery = battery;
	}
	/**
	 * The update time is a Long, so unlike the level it stays null until set.
	 */
	public Long getBatteryTime() {
		return batteryTime;
	}
	public void setBatteryTime(Long batteryTime) {
		this.batteryTime = batteryTime;
	}
}
