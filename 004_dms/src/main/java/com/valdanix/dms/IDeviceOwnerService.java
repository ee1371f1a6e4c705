package com.valdanix.dms;

/**
 * 设备归属服务接口
 */
public interface IDeviceOwnerService {
}
