/*
 * Exposes an HTTP endpoint whose JSON body holds deviceId, msgCode, an optional standardTimes and
 * an optional paramMap. It splits the device id into type and id and passes them to
 * StaffCmdSendService.send. Exceptions inside the try block come back as a failed Result holding
 * the exception text.
 */
package com.valdanix.staff.cmd.controller;

import com.google.common.collect.Maps;
import com.valdanix.dto.Result;
import com.valdanix.staff.cmd.service.StaffCmdSendService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 工人机指令api
 */
@RestController
@RequestMapping("device/data/staff/cmd")
public class StaffCmdSendController {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(StaffCmdSendController.class);

    @Autowired
    private StaffCmdSendService staffCmdSendService;

    @RequestMapping("send")
    public Result<?> sendMessage(@RequestBody Map<String, Object> params) {
        String deviceId = (String) params.get("deviceId");
        String msgCode = (String) params.get("msgCode");
        // Three sends is the default when the body has no standardTimes. A supplied value must
        // deserialize as an Integer for the cast to work.
        int standardTimes = 3;
        if (params.get("standardTimes") != null)
            standardTimes = (Integer) params.get("standardTimes");
        Map<String, Object> paramMap = (Map) params.get("paramMap");
        if (paramMap == null)
            paramMap = Maps.newHashMap();

        // For example, "ABCDE0042" gives type "ABCDE" and id "0042". A null id, or one shorter
        // than five characters, throws here, and the catch turns that into a failed Result.
        try {
            // 设备ID前5位为设备类型
            String targetDeviceType = deviceId.substring(0, 5);
            String targetDeviceId = deviceId.substring(5);
            staffCmdSendService.send(targetDeviceType, targetDeviceId, msgCode, paramMap, standardTimes);
        } catch (Exception e) {
            String errMsg = e.toString();
            LOGGER.error(errMsg);
            return Result.newFaild(errMsg);
        }
        return Result.newSuccess();
    }
}
