/*
 * Builds central-cache keys for device status; for example "d1" gives "dms:device:status:d1".
 */
package com.valdanix.dms;

/**
 * 设备管理服务的缓存键
 */
public class DmsCacheKeys {
    private static final String DEVICE_STATUS = "dms:device:status:";

    public static String getCcsKeyForDeviceStatus(String deviceId) {
        return DEVICE_STATUS + deviceId;
    }
}
