/*
 * Copies the SOS type and time from the message parameters into the business map.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(SosProcessService.BEAN_NAME)
public class SosProcessService implements IProcessService {

    public static final String BEAN_NAME = "SosProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        businessParamMap.put("sosType", paramMap.get("sosType"));
        businessParamMap.put("sosTime", paramMap.get("sosTime"));
        // sosTime is reused as the timestamp without conversion, so the event time keeps the
        // message's own type and units.
        businessParamMap.put("timestamp", paramMap.get("sosTime"));
    }
}
