/*
 * Copies the address book value from the incoming message parameters into the shared business map
 * under the same key, passing it on unchanged and without checking that it is present.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(AddressBookProcessService.BEAN_NAME)
public class AddressBookProcessService implements IProcessService {

    public static final String BEAN_NAME = "AddressBookProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        businessParamMap.put("addressBook", iMsg.getParams().get("addressBook"));
    }
}
