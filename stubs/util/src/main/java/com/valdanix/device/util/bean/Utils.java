// Stand-in for the maker's parameter checks (its library is not in this repository).
package com.valdanix.device.util.bean;

/**
 * Checks of query parameters: each throws IllegalArgumentException for a missing or wrong value.
 */
public class Utils {

    public static void checkDeviceId(String deviceId) {
        if (deviceId == null || deviceId.trim().isEmpty()) {
            throw new IllegalArgumentException("deviceId is empty");
        }
    }

    public static void checkDateSpanParams(Long startTime, Long endTime) {
        if (startTime == null || endTime == null || startTime > endTime) {
            throw new IllegalArgumentException("wrong time span: " + startTime + " - " + endTime);
        }
    }

    public static void checkPageParam(Integer pageIndex, Integer pageSize) {
        if (pageIndex == null || pageSize == null || pageIndex < 0 || pageSize <= 0) {
            throw new IllegalArgumentException("wrong page: index " + pageIndex + ", size " + pageSize);
        }
    }
}
