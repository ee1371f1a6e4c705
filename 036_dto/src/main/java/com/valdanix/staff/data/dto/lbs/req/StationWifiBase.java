package com.valdanix.staff.data.dto.lbs.req;

import com.valdanix.staff.common.WifiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shared fields for station plus wifi requests; T fixes the element type of stationList.
 */
public class StationWifiBase<T> {

	/**
	 * Starts null, unlike the two lists, which start empty.
	 */
	private Map<String, Object> params; // 公共参数
	private BasicPoint lastPoint;// 上次定位点
	/**
	 * Kept apart from stationList.size(); nothing here syncs them, so set both together.
	 */
	private int stationNum; // 基站的数量
	/**
	 * Starts empty, so it is never null unless setStationList(null) is called.
	 */
	private List<T> stationList = new ArrayList<T>(); // 基站的列表

	/**
	 * Like stationNum, never derived from wifiList.
	 */
	private int wifiNum; // wifi的数量
	private List<WifiParam> wifiList = new ArrayList<WifiParam>(); // wifi的列表

	/**
	 * @return the params
	 */
	public Map<String, Object> getParams() {
		return params;
	}

	/**
	 * @param params
	 *            the params to set
	 */
	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	/**
	 * @return the lastPoint
	 */
	public BasicPoint getLastPoint() {
		return lastPoint;
	}

	/**
	 * @param lastPoint
	 *            the lastPoint to set
	 */
	public void setLastPoint(BasicPoint lastPoint) {
		this.lastPoint = lastPoint;
	}

	/**
	 * @return the stationNum
	 */
	public int getStationNum() {
		return stationNum;
	}

	/**
	 * @param stationNum
	 *            the stationNum to set
	 */
	public void setStationNum(int stationNum) {
		this.stationNum = stationNum;
	}

	/**
	 * @return the stationList
	 */
	public List<T> getStationList() {
		// Returns the live list, so adding to it changes this object.
		return stationList;
	}

	/**
	 * @param stationList
	 *            the stationList to set
	 */
	public void setStationList(List<T> stationList) {
		this.stationList = stationList;
	}

	/**
	 * @return the wifiNum
	 */
	public int getWifiNum() {
		return wifiNum;
	}

	/**
	 * @param wifiNum
	 *            the wifiNum to set
	 */
	public void setWifiNum(int wifiNum) {
		this.wifiNum = wifiNum;
	}

	/**
	 * @return the wifiList
	 */
	public List<WifiParam> getWifiList() {
		return wifiList;
	}

	/**
	 * @param wifiList
	 *            the wifiList to set
	 */
	public void setWifiList(List<WifiParam> wifiList) {
		this.wifiList = wifiList;
	}

}
