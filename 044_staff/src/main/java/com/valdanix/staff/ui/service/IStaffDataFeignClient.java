/*
 * Declares an HTTP client for the staff-data service, with calls going to paths under
 * device/data/staff and StaffDataCallFallBack named as the fallback implementation.
 */
package com.valdanix.staff.ui.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "staff-data", path = "device/data/staff", fallback = StaffDataCallFallBack.class)
public interface IStaffDataFeignClient {
    
    /**
     * Posts the device message as the request body to device/data/staff/getLonLatOfGps and returns
     * the remote Result.
     */
    @PostMapping(value = "getLonLatOfGps")
    Result<?> getLonLatOfGps(@RequestBody DeviceMsg iMsg);
}
