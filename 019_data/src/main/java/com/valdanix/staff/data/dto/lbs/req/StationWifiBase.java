/*
 * Request body for a combined base-station and Wi-Fi position lookup: an optional parameter map,
 * the device's previous point, and a count plus a list for stations and for Wi-Fi entries. The
 * station type T is left open so each network standard can supply its own station class. The
 * counts are stored apart from the lists and are not derived from their sizes.
 */
package com.valdanix.staff.data.dto.lbs.req;

import com.valdanix.staff.data.dto.WifiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wifi 与 基站定位 请求
 */
public class StationWifiBase<T> {

	// 参数集
	private Map<String, Object> params;

	// 上一个定位点
	private BasicPoint lastPoint;

	// 基站数量
	private int stationNum;

	// 基站 list
	private List<T> stationList = new ArrayList<T>();

	// wifi数量
	private int wifiNum;

	// wifi list
	private List<WifiParam> wifiList = new ArrayList<WifiParam>();

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public BasicPoint getLastPoint() {
		return lastPoint;
	}

	public void setLastPoint(BasicPoint lastPoint) {
		this.lastPoint = lastPoint;
	}

	public int getStationNum() {
		return stationNum;
	}

	public void setStationNum(int stationNum) {
		this.stationNum = stationNum;
	}

	public List<T> getStationList() {
		return stationList;
	}

	/**
	 * Replaces the list reference, so the empty list created with the field is dropped, and a null
	 * argument makes getStationList return null.
	 */
	public void setStationList(List<T> stationList) {
		this.stationList = stationList;
	}

	public int getWifiNum() {
		return wifiNum;
	}

	public void setWifiNum(int wifiNum) {
		this.wifiNum = wifiNum;
	}

	public List<WifiParam> getWifiList() {
		return wifiList;
	}

	public void setWifiList(List<WifiParam> wifiList) {
		this.wifiList = wifiList;
	}
}
