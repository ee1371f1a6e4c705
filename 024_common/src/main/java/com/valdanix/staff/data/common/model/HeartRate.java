/*
 * Mongo document adding a heart-rate status code string and its Long time to the BaseModel fields;
 * codes are stored as given, not checked.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class HeartRate extends BaseModel {

	/**
	 * 0 正常
	 * 1 心跳过高
	 * 2 心跳过低
	 */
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
}
