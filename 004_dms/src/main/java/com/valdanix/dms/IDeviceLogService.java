package com.valdanix.dms;

/**
 * 设备日志服务接口
 */
public interface IDeviceLogService {
}
