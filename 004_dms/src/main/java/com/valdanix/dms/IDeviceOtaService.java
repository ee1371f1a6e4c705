package com.valdanix.dms;

/**
 * 设备升级服务接口
 */
public interface IDeviceOtaService {
}
