/*
 * Saves car information sent by a device and acknowledges it. The message is converted to a map
 * and stored under the device type plus id key. A msgCode 36 reply then returns the carNo and the
 * save's result code, with the request's tag.
 */
package com.valdanix.weigh.data.processor;

import com.google.common.collect.Maps;
import com.valdanix.das.msg.IMsg;
import com.valdanix.weigh.data.api.CarInfoService;
import com.valdanix.weigh.data.service.impl.WeighDataService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 智能云处理 下位的车辆信息更新消息
 *
 */
@Service
public class Processor0x23 extends BaseProcessor {

    @Autowired
    private CarInfoService carInfoService;

    public void process(IMsg msg) {
        Map<String, Object> paramMap = WeighDataService.msg2Map(msg);
        Integer resultCode = carInfoService.save(msg.getSourceDeviceType() + msg.getSourceDeviceId(), paramMap);
        Map<String, Object> respParams = Maps.newHashMap();
        // carNo is read from the converted map, so the reply carries null when the message lacks
        // it.
        respParams.put("carNo", paramMap.get("carNo"));
        respParams.put("resultCode", resultCode);
        super.sendMsg(msg.getSourceDeviceType(), msg.getSourceDeviceId(), String.valueOf(36), Integer.valueOf(String.valueOf(msg.getTag())), respParams);
    }
}
