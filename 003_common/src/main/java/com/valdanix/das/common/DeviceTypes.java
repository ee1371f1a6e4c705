/*
 * Holds string codes for device types as public constants, each exactly five characters long.
 */
package com.valdanix.das.common;

public class DeviceTypes {
	public static final String DEVICE_TYPE_ET100 = "ET100";
	/**
	 * Unlike the other codes this one is lowercase, so String.equals matches it only against text
	 * in that exact case.
	 */
	public static final String DEVICE_TYPE_VEHICLE = "vehic";
	public static final String DEVICE_TYPE_WEIGH = "WEIGH";

	// 智慧照明设备
	public static final String DEVICE_TYPE_XM = "XMZZZ";
	// 基坑设备
	public static final String DEVICE_TYPE_VEDHK = "VEDHK";
	// 建设工程采集器
	public static final String DEVICE_TYPE_VTXGC = "VTXGC";
	// 闭式垃圾桶设备
	public static final String DEVICE_TYPE_DUSTBIN = "TRCAN";
	//人员定位系统 BB808类型
	public static final String DEVICE_TYPE_BB808 = "BB808";
	// 人员定位系统 AGWGW型号
	public static final String DEVICE_TYPE_AGWGW = "AGWGW";
	// 托利多过磅设备
	public static final String DEVICE_TYPE_TOLEDO = "TOLED";
	

}
