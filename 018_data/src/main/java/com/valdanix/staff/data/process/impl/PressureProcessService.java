/*
 * Copies the high pressure, low pressure and pressure time readings from the message params into
 * the business map.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(PressureProcessService.BEAN_NAME)
public class PressureProcessService implements IProcessService {

    public static final String BEAN_NAME = "PressureProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {
        Map<String, Object> paramMap = iMsg.getParams();
        businessParamMap.put("highPressure", paramMap.get("highPressure"));
        businessParamMap.put("lowPressure", paramMap.get("lowPressure"));
        businessParamMap.put("pressureTime", paramMap.get("pressureTime"));
        // The pressure time also goes in as the generic timestamp entry, so both keys hold the
        // same value.
        businessParamMap.put("timestamp", paramMap.get("pressureTime"));
    }
}
