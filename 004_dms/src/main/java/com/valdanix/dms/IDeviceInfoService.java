package com.valdanix.dms;

/**
 * 设备信息服务接口
 */
public interface IDeviceInfoService {
}
