/*
 * Declares a Spring Cloud OpenFeign client that posts device messages to a remote staff LBS data
 * service.
 */
package com.valdanix.staff.lbs.ui.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;
import com.valdanix.staff.data.lbs.service.ILbsWifiService;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The target service name comes from feign.service.staff-lbs, defaulting to staff-lbs-data, and
 * failed calls go to StaffLbsCallFallBackFactory.
 */
@FeignClient(name = "${feign.service.staff-lbs:staff-lbs-data}", path ="device/data/staff/lbs",fallbackFactory = StaffLbsCallFallBackFactory.class)
public interface IStaffLbsFeignClient extends  ILbsWifiService {

    /**
     * The request is sent as the POST body to device/data/staff/lbs/getLonLatOfLbsWifi.
     */
    @PostMapping(value = "getLonLatOfLbsWifi")
    Result<?> getLonLatOfLbsWifi(@RequestBody DeviceMsg req);

}
