/*
 * Holds one clock event as a metric point: a string clock type is the value and a Long clock time
 * is the timestamp, both filled only through setters.
 */
package com.valdanix.staff.tsdb.data.common.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

@Metric(name = "clock")
public class Clock extends BaseModel {
	
	@ValueField
	private String clockType;
	
	@TimeField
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
