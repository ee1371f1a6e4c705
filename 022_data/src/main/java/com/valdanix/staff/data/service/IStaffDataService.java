package com.valdanix.staff.data.service;

import com.valdanix.das.msg.IMsg;

import java.util.Map;

/**
 * 服务数据处理接口
 *
 */
public interface IStaffDataService {

	/**
	 * 获取lbs_wifi解析后的经纬度
	 * @param msg
	 * @return
	 */
	public double[] getLonLatOfLbsWifi(IMsg msg);
	
	/**
	 * 获取gps的经纬度
	 * @param msg
	 * @return
	 */
	public double[] getLonLatOfGps(IMsg msg);
	
	/**
	 * 根据业务数据的不同分类来处理业务数据
	 * @param msg
	 * @param dataMap
	 */
	public void processBusinessData(IMsg msg, Map<String, Object> dataMap);
	
	
}
