package com.valdanix.staff.common;

/**
 * 基站参数（lac, cid, rx），设备上报的基站列表元素
 */
public class StationParam {
}
