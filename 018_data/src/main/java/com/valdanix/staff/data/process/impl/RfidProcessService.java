/*
 * Copies an RFID read from the message parameters into the business map. The imei, guardId,
 * addressId, rfidTime and information values each go under their own key, unchanged. Unlike the
 * location services, this service sets no timestamp key.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service(RfidProcessService.BEAN_NAME)
public class RfidProcessService implements IProcessService {

    public static   final  String   BEAN_NAME  = "RfidProcessService";

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        Map<String, Object> paramMap = iMsg.getParams();

        businessParamMap.put("imei", paramMap.get("imei"));
        businessParamMap.put("guardId", paramMap.get("guardId"));
        businessParamMap.put("addressId", paramMap.get("addressId"));
        businessParamMap.put("rfidTime", paramMap.get("rfidTime"));
        businessParamMap.put("information", paramMap.get("information"));
    }
}
