package com.valdanix.dms;

/**
 * 设备状态服务接口
 */
public interface IDeviceStatusService {
}
