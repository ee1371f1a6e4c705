/*
 * Mongo document adding a multimedia data id, a Long time, a separate multimedia id, a type and a
 * format to the BaseModel fields. Accessors store values as given, and the code keeps no link
 * between the two ids.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class MultimediaData extends BaseModel {

	private String multiMediaDataId;

	/**
	 * The time is a raw Long; no unit or range is enforced here.
	 */
	private Long multiMediaDataTime;

	private String multiMediaId;

	private String multiMediaDataType;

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
