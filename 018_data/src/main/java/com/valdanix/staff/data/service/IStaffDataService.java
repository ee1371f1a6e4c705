/*
 * Declares operations on a device IMsg: reading a longitude/latitude double array from LBS/WiFi or
 * GPS data, and handling business data by enum and attribute map.
 */
package com.valdanix.staff.data.service;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

public interface IStaffDataService {

	/**
	 * 获取LBS、WIFI定位经纬度
	 */
	double[] getLonLatOfLbsWifi(IMsg msg);

	/**
	 * 获取GPS定位经纬度
	 */
	double[] getLonLatOfGps(IMsg msg);

	/**
	 * 处理各类业务数据
	 */
	void processBusinessData(IMsg msg, BusinessDataEnum businessDataEnum, Map<String, Object> attributeMap);
}
