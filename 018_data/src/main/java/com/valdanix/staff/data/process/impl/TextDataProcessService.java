/*
 * Copies a text message's id, content and timestamp from the message parameters into the business
 * map. The timestamp is taken from the message as it is, unlike NoticeProcessService, which uses
 * the server clock.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(TextDataProcessService.BEAN_NAME)
public class TextDataProcessService implements IProcessService {

    public static final String BEAN_NAME = "TextDataProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        businessParamMap.put("textId", paramMap.get("textId"));
        businessParamMap.put("textContent", paramMap.get("textContent"));
        businessParamMap.put("timestamp", paramMap.get("timestamp"));
    }
}
