/*
 * Builds an outgoing message from an incoming device message and puts it on the publish queue.
 * Source and target device fields and the message code are copied, the tag is replaced by the
 * given business type's name, and the parameters come from the supplied map or, when that is
 * empty, from the original message.
 */
package com.valdanix.staff.data.lbs.service;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.mps.MyMsg;
import com.valdanix.mps.service.IMsgPubService;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MpsService {

    public static final Logger LOGGER = LoggerFactory.getLogger(MpsService.class);

    @Autowired
    private IMsgPubService mpsApiService;


    public void publish(IMsg iMsg, BusinessDataEnum en, Map<String, Object> publishedParamMap) {
        MyMsg myMsg = getMyMsg(iMsg, en);
        Map<String, Object> paramMap = iMsg.getParams();

        // Null or empty published params fall back to the original message params, so a message is
        // still sent with the incoming data.
        if (MapUtils.isEmpty(publishedParamMap)) {
            myMsg.setParams(paramMap);
        } else {
            myMsg.setParams(publishedParamMap);
        }
        publish(myMsg);
    }


    public MyMsg getMyMsg(IMsg iMsg, BusinessDataEnum en) {
        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(iMsg.getSourceDeviceType());
        myMsg.setSourceDeviceId(iMsg.getSourceDeviceId());
        myMsg.setTargetDeviceType(iMsg.getTargetDeviceType());
        myMsg.setTargetDeviceId(iMsg.getTargetDeviceId());
        myMsg.setMsgCode(iMsg.getMsgCode());
        // The new tag holds exactly one business type name, for example STAFF_GPS, not the
        // incoming tag's set.
        myMsg.setTag(en.name());
        return myMsg;
    }

    /**
     * Exceptions from the queue are logged and swallowed, so callers continue and the message is
     * not retried here.
     */
    public void publish(MyMsg myMsg) {
        try {
            mpsApiService.putToQueue(myMsg);
        } catch (Exception e) {
            LOGGER.error("publish error:" + e.toString(), e);
        }
    }
}
