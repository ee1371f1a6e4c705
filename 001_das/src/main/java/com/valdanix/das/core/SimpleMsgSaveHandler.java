/*
 * Netty inbound handler that copies each received frame, a TCP ByteBuf or a UDP DatagramPacket's
 * content, into an uppercase hex string and publishes it with the application name to the DAS
 * raw-data topic. The original object is then passed unchanged to the next handler in the
 * pipeline. Being Sharable, one Spring instance can sit in several channel pipelines, so it keeps
 * no per-channel state.
 */
package com.valdanix.das.core;

import com.google.common.collect.Maps;
import com.valdanix.das.DasConfig;
import com.valdanix.das.DasTopic;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.socket.DatagramPacket;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * 类名称：SimpleMsgSaveHandler
 * 类描述：
 * 提供简单的处理器<br></>
 * 只将输入的内容，原封不动发送到kafka<br></>
 */
@Component
@ChannelHandler.Sharable
public class SimpleMsgSaveHandler extends ChannelInboundHandlerAdapter {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleMsgSaveHandler.class);
    @Autowired
    DasConfig dasConfig;
    @Autowired
    ApplicationContext ctx;

    @Value("${spring.application.name}")
    private String appName;

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object in) throws Exception {
        ByteBuf buf;
        //udp和tcp不同
        if (in instanceof DatagramPacket) {
            DatagramPacket packet = (DatagramPacket) in;
            buf = packet.content();
        } else {
            buf = (ByteBuf) in;
        }
        // slice() shares the bytes but has its own reader index, so reading it here leaves the
        // original buffer readable for the next handler.
        ByteBuf frame = buf.slice();
        byte[] bytes = new byte[frame.readableBytes()];
        frame.readBytes(bytes);
        // The published payload is a map with keys appName and message.
        Map<String,String> msg = Maps.newHashMap();
        String data = bytesToHexString(bytes);
        msg.put("appName", appName);
        msg.put("message", data);

        LOGGER.info("send message : {} -> {} \n message: {}",
                "das", DasTopic.getDasRawDataTopic(), msg);

        dasConfig.getSps().publishMessage(DasTopic.getDasRawDataTopic(), msg);


        // The buffer is not released here; it is passed on exactly as received.
        ctx.fireChannelRead(in);
    }

    private static String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        int length = src.length;
        // An empty frame yields null as the message value.
        if (src == null || length <= 0) {
            return null;
        }
        for (int i = 0; i < length; i++) {
            // Masking turns a negative byte into 0 to 255, and one-digit values get a leading
            // zero; e.g. byte 10 gives "a", then "0a", and byte -1 gives 255, then "ff", both
            // uppercased at the end.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }
}
