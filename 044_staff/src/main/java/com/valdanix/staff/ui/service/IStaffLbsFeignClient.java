/*
 * Declares an HTTP client for the staff-lbs-data service, with calls going to paths under
 * device/data/staff/lbs and StaffLbsCallFallBack named as its fallback.
 */
package com.valdanix.staff.ui.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "staff-lbs-data", path = "device/data/staff/lbs", fallback = StaffLbsCallFallBack.class)
public interface IStaffLbsFeignClient {

    /**
     * 调用lbs接口
     *
     * @param iMsg 设备请求
     * @return 包含经纬度位置
     */
    @PostMapping(value = "getLonLatOfLbsWifi")
    Result<?> getLonLatOfLbsWifi(@RequestBody DeviceMsg iMsg);

}
