/*
 * Mongo document adding a clock type string and a Long clock time to the BaseModel fields, with
 * plain accessors and no validation.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class Clock extends BaseModel {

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
}
