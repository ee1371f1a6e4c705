/*
 * Copies the scheduled power-on and power-off settings, each a switch plus a time, from the
 * message parameters into the business map under the same four keys. The values are passed through
 * unparsed, so their format is whatever the message supplies.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(RegularBootOffProcessService.BEAN_NAME)
public class RegularBootOffProcessService implements IProcessService {

    public static final String BEAN_NAME = "RegularBootOffProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        businessParamMap.put("regularStartSwitch", paramMap.get("regularStartSwitch"));
        businessParamMap.put("bootTime", paramMap.get("bootTime"));
        businessParamMap.put("regularOffSwitch", paramMap.get("regularOffSwitch"));
        businessParamMap.put("offTime", paramMap.get("offTime"));
    }
}
