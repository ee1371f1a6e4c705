/*
 * Passes the reported versionCode from the message parameters into the business map unchanged. It
 * is the only key this service writes, and no timestamp is added.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(VersionService.BEAN_NAME)
public class VersionService implements IProcessService {

    public static final String BEAN_NAME = "VersionService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        businessParamMap.put("versionCode", paramMap.get("versionCode"));
    }
}
