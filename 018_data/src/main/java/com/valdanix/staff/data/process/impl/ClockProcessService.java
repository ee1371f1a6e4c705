/*
 * Passes the clock type and clock time from the message parameters into the business map under the
 * same keys. Neither value is parsed or validated, so each keeps whatever type the message
 * supplies.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(ClockProcessService.BEAN_NAME)
public class ClockProcessService implements IProcessService {

    public static final String BEAN_NAME = "ClockProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        businessParamMap.put("clockType", paramMap.get("clockType"));
        businessParamMap.put("clockTime", paramMap.get("clockTime"));
    }
}
