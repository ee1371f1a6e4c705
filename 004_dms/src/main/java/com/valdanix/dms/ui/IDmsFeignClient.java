package com.valdanix.dms.ui;

import com.valdanix.das.msg.IMsg;
import com.valdanix.dms.entity.DeviceStatus;
import com.valdanix.dto.Result;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 设备管理服务的HTTP接口
 */
@FeignClient(name = "${feign.service.dms:dms}", contextId = "dms", path = "dms/device")
public interface IDmsFeignClient {

    /**
     * 设备连接状态
     *
     * @param deviceId 设备类型 + 设备编号
     */
    @GetMapping("getDeviceStatus")
    Result<DeviceStatus> getDeviceStatus(@RequestParam("deviceId") String deviceId);

    /**
     * 向设备发送消息
     */
    @PostMapping("sendMsg")
    Result<?> sendMsg(@RequestBody IMsg msg);
}
