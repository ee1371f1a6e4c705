/*
 * Returns each listed device's last GPS fix up to a time, keyed by device id.
 */
package com.valdanix.staff.data.service;

import com.valdanix.staff.data.dto.StaffGpsDto;

import java.util.List;
import java.util.Map;

public interface IGpsReadService {
	Map<String, StaffGpsDto> getLatestGps(List<String> deviceIdList, Long time) throws Exception;
}
