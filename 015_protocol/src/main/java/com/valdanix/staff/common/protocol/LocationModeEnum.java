/*
 * Five location modes, in the same order as the 0-4 locationMode codes.
 */
package com.valdanix.staff.common.protocol;

public enum LocationModeEnum {

    GPS_WIFI_STATION,

    GPS,

    WIFI_STATION,

    WIFI,

    STATION;

}
