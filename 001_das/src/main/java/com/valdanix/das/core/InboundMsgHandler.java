/*
 * Handles decoded inbound messages for every device connection with one shared instance. A connect
 * message registers the channel in ChannelCache and tags it with the device id and type. A channel
 * closing while it still owns its device's entry produces a disconnect message. Every message goes
 * through InboundMsgProcessor and then, unless the processor declines, to the queue.
 */
package com.valdanix.das.core;

import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.bean.ChannelCache;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 设备消息入站处理：登记连接通道，交给消息处理器，再抛到队列
 */
@Component
@ChannelHandler.Sharable
public class InboundMsgHandler extends SimpleChannelInboundHandler<IMsg> {
    private static final Logger LOG = LoggerFactory.getLogger(InboundMsgHandler.class);

    @Autowired
    private DasConfig dasConfig;
    @Autowired
    private ChannelCache channelCache;
    @Autowired
    private InboundMsgProcessor processor;
    @Autowired
    private MsgThrower msgThrower;

    /**
     * Registration happens before dispatch, so by the time the processor sees a login the device
     * can already receive downlink messages. A later login of the same device on another channel
     * replaces the cache entry.
     */
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, IMsg msg) {
        if (msg instanceof DeviceConnectionMsg && ((DeviceConnectionMsg) msg).isConnected()) {
            Channel channel = ctx.channel();
            NettyUtil.setClientId(channel, msg.getSourceDeviceId());
            NettyUtil.setDeviceType(channel, msg.getSourceDeviceType());
            // Overwrites any older channel for this device. That older channel then fails the
            // conditional remove in channelInactive.
            channelCache.put(msg.getSourceDeviceId(), channel);
        }
        dispatch(msg);
    }

    /**
     * Channels that never logged in have no client id attribute and produce no disconnect message.
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        Channel channel = ctx.channel();
        String deviceId = NettyUtil.getClientId(channel);
        // 同一设备已在新连接上登录时，旧连接关闭不报离线
        if (deviceId != null && channelCache.remove(deviceId, channel)) {
            // The disconnect message is addressed to the cloud and carries this node's id and the
            // peer IP, mirroring a device-sent connection message.
            DeviceConnectionMsg msg = new DeviceConnectionMsg();
            msg.setSourceDevice(NettyUtil.getDeviceType(channel), deviceId);
            msg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
            msg.setConnected(false);
            msg.setDasNodeId(dasConfig.getDasNodeId());
            msg.setTerminalIp(NettyUtil.getChannelRemoteIP(channel));
            dispatch(msg);
        }
        super.channelInactive(ctx);
    }

    /**
     * Only logs; the channel is neither closed nor is the exception passed further down the
     * pipeline.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        LOG.error("channel {} error: {}", NettyUtil.getClientId(ctx.channel()), cause.toString());
    }

    /**
     * Shared by uplink messages and generated disconnect messages.
     */
    private void dispatch(IMsg msg) {
        // Starts true so that a message whose processing throws is still sent to the queue; only
        // an explicit false from the processor stops it.
        boolean throwUp = true;
        try {
            throwUp = processor.processInboundMsg(msg, false);
        } catch (Exception e) {
            LOG.error("process msg {} error: {}", msg.getMsgCode(), e.toString());
        }
        if (throwUp) {
            msgThrower.sendToQueue(msg);
        }
    }
}
