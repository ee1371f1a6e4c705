/*
 * Stores one cell-station and Wi-Fi scan of a device as a MongoDB document, with the scanned
 * entries kept as lists. The class only holds values; nothing here fills them or checks them.
 */
package com.valdanix.staff.data.model;

import com.valdanix.staff.common.StationParam;
import com.valdanix.staff.common.WifiParam;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Id;

import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class LbsWifiData implements Serializable {

	/**
	 * A field named id is stored as the document's _id; if it is left null, MongoDB assigns one on
	 * insert.
	 */
	@Id
	private String id;
	private String deviceId;
	/**
	 * createTime is the only time field, and nothing here sets it automatically.
	 */
	private Date createTime;
	/**
	 * Unset int fields read as 0, so a zero value cannot be told apart from one that was never
	 * set.
	 */
	private int mcc;
	private int mnc;
	private int gsmPing;
	private int stationReginCode;
	private int stationCode;
	private int stationSignalLevel;
	/**
	 * The getters return the stored lists themselves, so changes a caller makes to them show up in
	 * this object.
	 */
	private List<WifiParam> wifiParams;
	private List<StationParam> stationParams;
	
	/**
	 * These counts are stored separately, and nothing keeps them equal to the sizes of
	 * stationParams and wifiParams.
	 */
	private int stationNumber;
	private int wifiNumber;
	
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public int getMcc() {
		return mcc;
	}
	public void setMcc(int mcc) {
		this.mcc = mcc;
	}
	public int getMnc() {
		return mnc;
	}
	public void setMnc(int mnc) {
		this.mnc = mnc;
	}
	public int getGsmPing() {
		return gsmPing;
	}
	public void setGsmPing(int gsmPing) {
		this.gsmPing = gsmPing;
	}
	public int getStationReginCode() {
		return stationReginCode;
	}
	public void setStationReginCode(int stationReginCode) {
		this.stationReginCode = stationReginCode;
	}
	public int getStationCode() {
		return stationCode;
	}
	public void setStationCode(int stationCode) {
		this.stationCode = stationCode;
	}
	public int getStationSignalLevel() {
		return stationSignalLevel;
	}
	public void setStationSignalLevel(int stationSignalLevel) {
		this.stationSignalLevel = stationSignalLevel;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public int getStationNumber() {
		return stationNumber;
	}
	public void setStationNumber(int stationNumber) {
		this.stationNumber = stationNumber;
	}
	public int getWifiNumber() {
		return wifiNumber;
	}
	public void setWifiNumber(int wifiNumber) {
		this.wifiNumber = wifiNumber;
	}
	public List<WifiParam> getWifiParams() {
		return wifiParams;
	}
	public void setWifiParams(List<WifiParam> wifiParams) {
		this.wifiParams = wifiParams;
	}
	public List<StationParam> getStationParams() {
		return stationParams;
	}
	public void setStationParams(List<StationParam> stationParams) {
		this.stationParams = stationParams;
	}
	
}
