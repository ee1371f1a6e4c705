/*
 * Copies the wear-detection value from the message params into the caller's map and stamps it with
 * the current time under both wearDetectionTime and timestamp.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.process.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(WearDetectionProcessService.BEAN_NAME)
public class WearDetectionProcessService implements IProcessService {

    public static final String BEAN_NAME = "WearDetectionProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        // A missing wearDetection param is still written to the map, with a null value.
        businessParamMap.put("wearDetection", paramMap.get("wearDetection"));

        // Reading the clock once keeps wearDetectionTime and timestamp identical.
        long time = System.currentTimeMillis();

        businessParamMap.put("wearDetectionTime", time);

        businessParamMap.put("timestamp", time);

    }

}
