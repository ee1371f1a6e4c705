/*
 * Serves a device's realtime staff data by passing the id to the realtime service and wrapping its
 * answer in a success Result. Any exception from that call becomes a failed Result carrying only
 * its message, so callers get a Result instead of a throw.
 */
package com.valdanix.staff.data.service;

import com.valdanix.dto.Result;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.dto.StaffRealtimeDto;
import com.valdanix.staff.read.service.IStaffReadService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StaffReadService implements IStaffReadService {
	private final static Logger log = LoggerFactory
			.getLogger(StaffReadService.class);
	@Autowired
	private StaffRealtimeService staffRealTimeService;

	@Override
	public Result getRealtimeData(String deviceId) {
		log.info("getRealtimeData, {}", deviceId);
		try {
			StaffRealtimeDto realtimeData = staffRealTimeService
					.getRealtimeData(deviceId);
			return Result.newSuccess(realtimeData);
		} catch (Exception e) {
			// A null exception message gives a failed Result with null text.
			return Result.newFaild(e.getMessage());
		}
	}
}
