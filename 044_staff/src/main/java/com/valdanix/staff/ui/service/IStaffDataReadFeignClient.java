/*
 * Declares an HTTP client for the staff-data-read service, with calls going to paths under
 * device/data/staff and StaffDataReadCallFallBack named as the fallback.
 */
package com.valdanix.staff.ui.service;

import com.valdanix.dto.Result;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "staff-data-read", path = "device/data/staff", fallback = StaffDataReadCallFallBack.class)
public interface IStaffDataReadFeignClient {

    /**
     * 获取最新通信信息
     *
     * @param deviceId 设备id
     * @return 通信信息
     */
    @RequestMapping(value = "getRealtimeData",method = RequestMethod.GET)
    Result<?> getRealtimeData(@RequestParam("deviceId")String deviceId);
}
