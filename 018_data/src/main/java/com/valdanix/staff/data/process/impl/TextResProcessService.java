/*
 * Copies the noticeFlag, noticeId and processResult values from the message parameters into the
 * business map under the same keys. They are left unchanged, and no timestamp is set.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(TextResProcessService.BEAN_NAME)
public class TextResProcessService implements IProcessService {

    public static final String BEAN_NAME = "TextResProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        businessParamMap.put("noticeFlag", paramMap.get("noticeFlag"));
        businessParamMap.put("noticeId", paramMap.get("noticeId"));
        businessParamMap.put("processResult", paramMap.get("processResult"));
    }
}
