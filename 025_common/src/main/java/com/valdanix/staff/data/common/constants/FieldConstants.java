/*
 * Shared MongoDB field names for the device id and the per-kind timestamp fields that the DAOs use
 * in queries, sorts and indexes.
 */
package com.valdanix.staff.data.common.constants;

public class FieldConstants {
    public static final String DEVICE_ID = "deviceId";
    public static final String GPS_TIME = "gpsTime";
    public static final String CREATE_TIME = "createTime";
    public static final String STEPS_TIME = "stepsTime";
    public static final String BATTERY_TIME = "batteryTime";
    public static final String TEMPERATURE_TIME = "temperatureTime";
}
