/*
 * Pairs a heart rate with its update time. Both are boxed types, so either can be null until set.
 */
package com.valdanix.staff.data.dto;

public class HeartRate {
    /**心率*/
    private Integer heartRate;
     /**心率更新时间*/
    private Long heartRateTime;
	/**
	 * Callers must null-check before unboxing, or an unset value throws NullPointerException.
	 */
	public Integer getHeartRate() {
		return heartRate;
	}
	public void setHeartRate(Integer heartRate) {
		this.heartRate = heartRate;
	}
	public Long getHeartRateTime() {
		return heartRateTime;
	}
	public void setHeartRateTime(Long heartRateTime) {
		this.heartRateTime = heartRateTime;
	}
}
