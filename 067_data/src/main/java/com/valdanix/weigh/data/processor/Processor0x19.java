/*
 * Handles a car entry request from a device. It reads carNo from the message's DataContent JSON
 * and looks up allow-in data for that car, keyed by device type plus device id. It then replies
 * with msgCode 32, carrying the result under "data".
 */
package com.valdanix.weigh.data.processor;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.das.msg.IMsg;
import com.valdanix.weigh.data.api.CarAllowInService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 智能云处理 下位进站消息
 *
 */
@Service
public class Processor0x19 extends BaseProcessor {

    @Autowired
    private CarAllowInService carAllowInService;

    public void process(IMsg msg) {
        String dataJson = (String) msg.get("DataContent");
        Map<String, Object> params = JSON.parseObject(dataJson);
        // A missing carNo becomes the string "null" rather than null.
        String carNo = String.valueOf(params.get("carNo"));
        Object data = carAllowInService.get(msg.getSourceDeviceType() + msg.getSourceDeviceId(), carNo);
        Map<String, Object> respParams = Maps.newHashMap();
        respParams.put("data", data);
        // The incoming tag goes through String and then Integer, so a tag that is not a whole
        // number throws NumberFormatException and no reply is sent.
        super.sendMsg(msg.getSourceDeviceType(), msg.getSourceDeviceId(), String.valueOf(32), Integer.valueOf(String.valueOf(msg.getTag())), respParams);
    }
}
