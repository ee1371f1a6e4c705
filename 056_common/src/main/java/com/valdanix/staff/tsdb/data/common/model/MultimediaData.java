/*
 * Describes one multimedia data record as a metric point: two string ids, a type and a format are
 * its value fields, and a Long time is its timestamp. The class has no factory or logic of its
 * own; each field is set and read through plain accessors, and the device id comes from BaseModel.
 */
package com.valdanix.staff.tsdb.data.common.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

@Metric(name = "multimediaData")
public class MultimediaData extends BaseModel {

	@ValueField
	private String multiMediaDataId;
	
	/**
	 * This is the only time field; the other four fields are values.
	 */
	@TimeField
	private Long multiMediaDataTime;
	
	@ValueField
	private String multiMediaId;
	
	@ValueField
	private String multiMediaDataType;
	
	@ValueField
	private String multiMediaDataFormat;

	public String getMultiMediaDataId() {
		return multiMediaDataId;
	}

	public void setMultiMediaDataId(String multiMediaDataId) {
		this.multiMediaDataId = multiMediaDataId;
	}

	public Long getMultiMediaDataTime() {
		return multiMediaDataTime;
	}

	public void setMultiMediaDataTime(Long multiMediaDataTime) {
		this.multiMediaDataTime = multiMediaDataTime;
	}

	public String getMultiMediaId() {
		return multiMediaId;
	}

	public void setMultiMediaId(String multiMediaId) {
		this.multiMediaId = multiMediaId;
	}

	public String getMultiMediaDataType() {
		return multiMediaDataType;
	}

	public void setMultiMediaDataType(String multiMediaDataType) {
		this.multiMediaDataType = multiMediaDataType;
	}

	public String getMultiMediaDataFormat() {
		return multiMediaDataFormat;
	}

	public void setMultiMediaDataFormat(String multiMediaDataFormat) {
		this.multiMediaDataFormat = multiMediaDataFormat;
	}
}
