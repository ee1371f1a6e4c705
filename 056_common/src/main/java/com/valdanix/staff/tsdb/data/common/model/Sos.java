/*
 * Records one SOS event as a metric point: its type is a string value and a Long time is the
 * timestamp, both set only through setters.
 */
package com.valdanix.staff.tsdb.data.common.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

@Metric(name = "sos")
public class Sos extends BaseModel {

	@ValueField
	private String sosType;
	
	@TimeField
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
	
	
}
