/*
 * Copies the two positioning cycle settings, gpsCyc and wifiCyc, from the message parameters into
 * the business map as they stand. No defaults are filled in when either one is absent.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(GpsParamService.BEAN_NAME)
public class GpsParamService implements IProcessService {

    public static final String BEAN_NAME = "GpsParamService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        businessParamMap.put("gpsCyc", paramMap.get("gpsCyc"));
        businessParamMap.put("wifiCyc", paramMap.get("wifiCyc"));
    }
}
