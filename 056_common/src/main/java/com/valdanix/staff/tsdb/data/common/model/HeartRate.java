/*
 * Holds one heart-rate reading as a metric point: the rate is kept as a string value and its Long
 * time is the timestamp, both set only through setters.
 */
package com.valdanix.staff.tsdb.data.common.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

@Metric(name = "heartRate")
public class HeartRate extends BaseModel {

	@ValueField
	private String heartRate;
	
	@TimeField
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
