/*
 * Mongo document adding a guard id, an RFID address id, a device IMEI, a Long upload time and an
 * information status string to the BaseModel fields. Accessors store values as given, with no
 * format check.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class RfidData extends BaseModel {

	/**
	 * staffId
	 */
	private String guardId;

	/**
	 * rfid编号
	 */
	private String addressId;

	/**
	 * imei号，设备唯一标识
	 */
	private String imei;

	/**
	 * rfid上传的时间
	 */
	private Long rfidTime;

	/**
	 * 信息状态
	 */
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

	/**
	 * A raw Long with no unit enforced here.
	 */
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
