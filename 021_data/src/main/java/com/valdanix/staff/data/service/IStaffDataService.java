/*
 * Declares two methods that each take an IMsg and return an array of doubles.
 */
package com.valdanix.staff.data.service;

import com.valdanix.das.msg.IMsg;

/**
 * 
 * @ClassName: IStaffDataService 
 * @Description: 人员报文解析模块数据层借口
 *
 */
public interface IStaffDataService {

	double[] getLonLatOfLbsWifi(IMsg msg);

	double[] getLonLatOfGps(IMsg msg);
}
