/*
 * Declares the HTTP client for the staff-data service, and Spring Cloud OpenFeign builds its
 * implementation.
 */
package com.valdanix.staff.data.ui.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;
import com.valdanix.staff.data.service.IStaffDataService;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The target service name comes from feign.service.staff-data, defaulting to staff-data, and every
 * mapping is prefixed with device/data/staff.
 */
@FeignClient(name = "${feign.service.staff-data:staff-data}", contextId = "staff-data", path = "device/data/staff", fallbackFactory = StaffDataCallFallBackFactory.class)
public interface IStaffDataFeignClient extends IStaffDataService {

    /**
     * Sends the DeviceMsg as the POST body to device/data/staff/getLonLatOfGps.
     */
    @PostMapping("getLonLatOfGps")
    public Result<?> getLonLatOfGps(@RequestBody DeviceMsg iMsg);
}
