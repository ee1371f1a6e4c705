/*
 * Copies the heart rate into the business map and stamps it with one time value, which is written
 * to both heartRateTime and timestamp.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;
import com.valdanix.staff.data.common.util.ParamMapUtil;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(HearRateProcessService.BEAN_NAME)
public class HearRateProcessService implements IProcessService {

    public static final String BEAN_NAME = "HearRateProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        businessParamMap.put("heartRate", paramMap.get("heartRate"));

        // 员工协议带心率时间 heartRateTime，手表协议用 worldSeconds
        Object heartRateTime = paramMap.get("heartRateTime");
        // heartRateTime is parsed straight from its string form, so a non-numeric value throws
        // NumberFormatException. When it is absent, the time comes from ParamMapUtil's
        // worldSeconds conversion instead.
        long time = heartRateTime != null ? Long.parseLong(heartRateTime.toString())
                : ParamMapUtil.parseWorldSeconds2Time(paramMap);

        businessParamMap.put("heartRateTime", time);
        businessParamMap.put("timestamp", time);
    }
}
