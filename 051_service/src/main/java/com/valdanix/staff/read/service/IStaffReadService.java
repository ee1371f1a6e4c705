/*
 * Declares a read-only contract whose single query returns one staff member's realtime data
 * wrapped in the shared Result type.
 */
package com.valdanix.staff.read.service;

import com.valdanix.dto.Result;

public interface IStaffReadService {
    /**
     * 根据人员ID获取实时数据
     */
    Result getRealtimeData(String staffId);
}
