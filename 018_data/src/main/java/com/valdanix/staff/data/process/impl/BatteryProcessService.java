/*
 * Copies the battery reading from the message params into the caller's map and stamps it with the
 * current time under both batteryTime and timestamp.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.process.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(BatteryProcessService.BEAN_NAME)
public class BatteryProcessService implements IProcessService {

    public static final String BEAN_NAME = "BatteryProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        // If the params have no battery entry, the key is still written, with a null value.
        businessParamMap.put("battery", paramMap.get("battery"));

        // A single clock read feeds both keys, so batteryTime and timestamp are always equal.
        long time = System.currentTimeMillis();

        businessParamMap.put("batteryTime", time);

        businessParamMap.put("timestamp", time);

    }

}
