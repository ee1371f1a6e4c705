/*
 * Delivers downlink messages to devices. After injection it subscribes to this node's topic. Each
 * JSON payload is unwrapped into a concrete IMsg and written to the channel the target device is
 * registered on in ChannelCache.
 */
package com.valdanix.das.bean;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.service.AbstractMessageListener;
import com.valdanix.das.DasConfig;
import com.valdanix.das.DasTopic;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;

import io.netty.channel.Channel;

import java.util.Collections;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 下行消息：订阅本节点主题，把消息写到目标设备的连接
 */
public class MsgSender extends AbstractMessageListener {
    private static final Logger LOG = LoggerFactory.getLogger(MsgSender.class);

    @Autowired
    private DasConfig dasConfig;
    @Autowired
    private ChannelCache channelCache;

    /**
     * Runs after field injection, because it needs dasConfig for both the subscription service and
     * the node id that names the topic.
     */
    @PostConstruct
    private void init() {
        dasConfig.getSps().subscribeMessage(this,
                Collections.singletonList(DasTopic.getDasNodeTopic(dasConfig.getDasNodeId())));
    }

    @Override
    protected void handleMessage(String topic, String jsonMsg) {
        // CacheMsgWrap restores the concrete message class from its msgType. A payload missing the
        // type or the content yields a null message and is skipped.
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        IMsg msg = wrap == null ? null : wrap.getMsg();
        if (msg != null) {
            sendMsg(msg);
        }
    }

    /**
     * Also callable directly. The message passes through the pipeline's SimpleEncoder on its way
     * out.
     */
    public void sendMsg(IMsg msg) {
        Channel channel = channelCache.get(msg.getTargetDeviceId());
        // Nothing is queued or retried: a device that is offline or on a closed channel loses the
        // message, and only a warning is logged.
        if (channel == null || !channel.isActive()) {
            LOG.warn("device {} is not connected, msg {} dropped", msg.getTargetDeviceId(), msg.getMsgCode());
            return;
        }
        channel.writeAndFlush(msg);
    }
}
