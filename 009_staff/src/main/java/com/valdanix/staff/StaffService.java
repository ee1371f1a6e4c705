package com.valdanix.staff;

import com.valdanix.staff.data.service.IStaffDataService;
import com.valdanix.util.dubbo.DubboUtils;

/**
 * Obtains a reference to the staff data Dubbo service from the given ZooKeeper connection.
 */
public class StaffService {
    public static IStaffDataService getService(String zkConnectString) {
        // Nothing is cached in this class, so each call asks DubboUtils for a reference again.
        return DubboUtils.getServieReference("staffDataService-provider", zkConnectString, IStaffDataService.class);
    }
}
