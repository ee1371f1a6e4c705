/*
 * Shared base for device-message processors: builds a cloud-originated reply to a device and sends
 * it through the dms object taken from the injected WeighConfig.
 */
package com.valdanix.weigh.data.processor;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.weigh.data.config.WeighConfig;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class BaseProcessor {

    @Autowired
    private WeighConfig weighConfig;

    /**
     * runningNum is set as the reply's tag; the subclasses pass the incoming message's tag here.
     */
    protected void sendMsg(String deviceType, String deviceCode, String msgCode, Integer runningNum, Map<String, Object> respParams) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud(msgCode, deviceType, deviceCode);
        res.setTag(runningNum);
        res.setParams(respParams);
        weighConfig.getDms().sendMsg(res);
    }
}
