/*
 * Moves the heart rate parameter setting from the message parameters into the business map under
 * the key heartRateParam, unchanged and without any check that it is present.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(HeartRateParamProcessService.BEAN_NAME)
public class HeartRateParamProcessService implements IProcessService {

    public static final String BEAN_NAME = "HeartRateParamProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        businessParamMap.put("heartRateParam", iMsg.getParams().get("heartRateParam"));
    }
}
