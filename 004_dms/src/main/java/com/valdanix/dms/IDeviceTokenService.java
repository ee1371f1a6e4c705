package com.valdanix.dms;

/**
 * 设备令牌服务接口
 */
public interface IDeviceTokenService {
}
