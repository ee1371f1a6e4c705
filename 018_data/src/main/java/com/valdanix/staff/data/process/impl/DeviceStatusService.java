/*
 * Forwards only the reporting interval from the message parameters into the business map. Nothing
 * is converted, so the value keeps the type the message holds, and no timestamp is set.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(DeviceStatusService.BEAN_NAME)
public class DeviceStatusService implements IProcessService {

    public static final String BEAN_NAME = "DeviceStatusService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        businessParamMap.put("interval", paramMap.get("interval"));

    }
}
