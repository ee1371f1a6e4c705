/*
 * Sets the notice id and a timestamp in the business map. When the message carries no noticeId,
 * its worldSeconds value is used as the id.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(NoticeProcessService.BEAN_NAME)
public class NoticeProcessService implements IProcessService {

    public static final String BEAN_NAME = "NoticeProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        if (paramMap.get("noticeId") == null) {
            businessParamMap.put("noticeId", paramMap.get("worldSeconds"));
        } else {
            businessParamMap.put("noticeId", paramMap.get("noticeId"));
        }

        // The timestamp is the server's current time in milliseconds, not any time carried in the
        // message.
        long time = System.currentTimeMillis();
        businessParamMap.put("timestamp", time);
    }
}
