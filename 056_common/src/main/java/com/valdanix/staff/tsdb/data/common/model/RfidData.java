/*
 * Holds one RFID read as a metric point: guard id, address id, IMEI and an information string are
 * value fields, and a Long rfid time is the timestamp. All of them are set through plain
 * accessors.
 */
package com.valdanix.staff.tsdb.data.common.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

@Metric(name = "rfidData")
public class RfidData extends BaseModel {

	@ValueField
	private String guardId;
	
	@ValueField
	private String addressId;
	
	@ValueField
	private String imei;
	
	/**
	 * Unlike the four string fields, this Long is marked as the point's time, so it is the one
	 * field that dates the record.
	 */
	@TimeField
	private Long rfidTime;
	
	@ValueField
	private String information;

	public String getGuardId() {
		return guardId;
	}

	public void setGuardId(String guardId) {
		this.guardId = guardId;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public Long getRfidTime() {
		return rfidTime;
	}

	public void setRfidTime(Long rfidTime) {
		this.rfidTime = rfidTime;
	}

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}
	
	
	
}
