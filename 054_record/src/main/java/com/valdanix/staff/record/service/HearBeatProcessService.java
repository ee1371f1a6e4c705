/*
 * Maps heartbeat fields from the message parameters into the business map: heartBeat becomes
 * msgCode, and heartBeatTime is written to both heartBeatTime and timestamp.
 */
package com.valdanix.staff.record.service;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(HearBeatProcessService.BEAN_NAME)
public class HearBeatProcessService implements IProcessService{

    public static final String BEAN_NAME = "HearBeatProcessService";

    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {
        Map<String, Object> paramMap = iMsg.getParams();
        // Missing keys still put null values, so the map is never empty and DataHandler always
        // tries to save it.
        businessParamMap.put("msgCode", paramMap.get("heartBeat"));
        businessParamMap.put("heartBeatTime", paramMap.get("heartBeatTime"));
        businessParamMap.put("timestamp", paramMap.get("heartBeatTime"));
    }
}
