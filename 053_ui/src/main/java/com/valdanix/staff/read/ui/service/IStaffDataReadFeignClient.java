/*
 * Declares a Feign HTTP client for the staff read service. Calls go to the service named by a
 * property, which defaults to staff-data-read, under the device/data/staff path.
 */
package com.valdanix.staff.read.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.staff.read.service.IStaffReadService;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "${feign.service.staff-read:staff-data-read}", path = "device/data/staff", fallbackFactory = StaffDataReadCallFallBackFactory.class)
public interface IStaffDataReadFeignClient extends IStaffReadService {

	/**
	 * Sends GET getRealtimeData with deviceId as a query parameter; when the call fails, the
	 * fallback factory supplies the result.
	 */
	@RequestMapping(value = "getRealtimeData", method = RequestMethod.GET)
	Result getRealtimeData(@RequestParam("deviceId") String deviceId);
	
}
