/*
 * Publishes a device message synchronously to the DAS data topic through the configured
 * publish/subscribe service, wrapped in a CacheMsgWrap and sent with the source device id as the
 * key.
 */
package com.valdanix.das.bean;

import com.valdanix.das.DasConfig;
import com.valdanix.das.DasTopic;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgThrower {
    private static final Logger LOG = LoggerFactory.getLogger(MsgThrower.class);
    @Autowired
    DasConfig dasConfig;

    public boolean sendToQueue(IMsg msg) {
        try {
            String topic = DasTopic.getDasDataTopic();
            CacheMsgWrap wrap = new CacheMsgWrap(msg);
            // The service's result is returned as is; any exception is logged and becomes false,
            // so callers only ever see a boolean.
            return dasConfig.getSps().syncPublishMessage(topic, msg.getSourceDeviceId(), wrap);
        } catch (Exception e) {
            LOG.error("sendToQueue error:{}", e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

}
