package com.valdanix.dms;

/**
 * 设备连接记录服务接口
 */
public interface IDeviceConnectionLogService {
}
