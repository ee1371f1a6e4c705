/*
 * Copies the step count from the message params into the caller's map and stamps it with the
 * current time under both stepsTime and timestamp.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.process.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(StepsProcessService.BEAN_NAME)
public class StepsProcessService implements IProcessService {

    public static final String BEAN_NAME = "StepsProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        // If the params have no steps entry, the key is still written, with a null value.
        businessParamMap.put("steps", paramMap.get("steps"));

        // A single clock read feeds both keys, so stepsTime and timestamp are always equal.
        long time = System.currentTimeMillis();

        businessParamMap.put("stepsTime", time);

        businessParamMap.put("timestamp", time);

    }

}
