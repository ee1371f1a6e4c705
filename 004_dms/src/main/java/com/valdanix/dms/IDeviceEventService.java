package com.valdanix.dms;

/**
 * 设备事件服务接口
 */
public interface IDeviceEventService {
}
