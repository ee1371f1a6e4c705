package com.valdanix.dms;

/**
 * 设备告警服务接口
 */
public interface IDeviceAlarmService {
}
