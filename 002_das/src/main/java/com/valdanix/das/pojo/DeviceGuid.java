/*
 * Constant type and number that identify the cloud as a message endpoint.
 */
package com.valdanix.das.pojo;

/**
 * 设备全局标识：云端的类型和编号
 */
public class DeviceGuid {
    private static final String CLOUD_TYPE = "CLOUD";
    private static final String CLOUD_NUM = "0";

    public static String getCloudType() {
        return CLOUD_TYPE;
    }

    public static String getCloudNum() {
        return CLOUD_NUM;
    }
}
