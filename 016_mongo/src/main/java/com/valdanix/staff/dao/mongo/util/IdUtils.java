/*
 * Builds ids as the timestamp, an underscore, then the deviceId. setId gives a GpsLog the id made
 * from its device and its gps time in epoch milliseconds.
 */
package com.valdanix.staff.dao.mongo.util;

import com.valdanix.staff.dao.mongo.model.GpsLog;

public class IdUtils {
    public static String getId(String deviceId, Long timestamp) {
        return timestamp + "_" + deviceId;
    }

    public static void setId(GpsLog model) {
        String id = getId(model.getDeviceId(), model.getGpsTime().getTime());
        model.setId(id);
    }
}
