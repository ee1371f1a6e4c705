/*
 * Copies the signal level from the message params into the caller's map and stamps it with the
 * current time under both signalLevelTime and timestamp.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.process.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(SignalProcessService.BEAN_NAME)
public class SignalProcessService implements IProcessService {

    public static final String BEAN_NAME = "SignalProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        // A missing signalLevel param is still written to the map, with a null value.
        businessParamMap.put("signalLevel", paramMap.get("signalLevel"));

        // Reading the clock once keeps signalLevelTime and timestamp identical.
        long time = System.currentTimeMillis();

        businessParamMap.put("signalLevelTime", time);

        businessParamMap.put("timestamp", time);

    }

}
