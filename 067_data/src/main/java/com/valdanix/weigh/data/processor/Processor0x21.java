/*
 * Answers a device's car information query: fetches the stored car information for the device and
 * sends it back under "data" with msgCode 34, echoing the request's tag.
 */
package com.valdanix.weigh.data.processor;

import com.google.common.collect.Maps;
import com.valdanix.das.msg.IMsg;
import com.valdanix.weigh.data.api.CarInfoService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 智能云处理 下位的车辆信息查询消息
 *
 */
@Service
public class Processor0x21 extends BaseProcessor {

    @Autowired
    private CarInfoService carInfoService;

    public void process(IMsg msg) {
        // The key is the type followed by the id with no separator; for example, type "WEIGH" and
        // id "001" give "WEIGH001".
        Object data = carInfoService.get(msg.getSourceDeviceType() + msg.getSourceDeviceId());
        Map<String, Object> respParams = Maps.newHashMap();
        respParams.put("data", data);
        super.sendMsg(msg.getSourceDeviceType(), msg.getSourceDeviceId(), String.valueOf(34), Integer.valueOf(String.valueOf(msg.getTag())), respParams);
    }
}
