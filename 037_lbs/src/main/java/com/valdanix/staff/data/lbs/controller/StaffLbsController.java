/*
 * Exposes POST device/data/staff/lbs/getLonLatOfLbsWifi. Spring binds the JSON body to a
 * DeviceMsg, the call hands it to ILbsWifiService.getLonLatOfLbsWifi and returns that Result
 * unchanged.
 */
package com.valdanix.staff.data.lbs.controller;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;
import com.valdanix.staff.data.lbs.service.ILbsWifiService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/staff/lbs")
public class StaffLbsController {

    @Autowired
    private ILbsWifiService lbsWifiService;

    @PostMapping(value = "getLonLatOfLbsWifi")
    public Result<?> getLonLatOfLbsWifi(@RequestBody DeviceMsg deviceMsg) {
        // No checks here; an incomplete message reaches the service as is.
        return lbsWifiService.getLonLatOfLbsWifi(deviceMsg);
    }
}
