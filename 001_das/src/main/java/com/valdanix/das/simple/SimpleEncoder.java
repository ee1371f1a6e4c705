/*
 * Serialises an outbound IMsg through the resolver and copies the resulting bytes into Netty's
 * output buffer.
 */
package com.valdanix.das.simple;

import com.valdanix.das.msg.IMsg;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息 -> 帧；解析器写完缓冲区后未翻转，在此翻转
 */
public class SimpleEncoder extends MessageToByteEncoder<IMsg> {
    private static final Logger LOG = LoggerFactory.getLogger(SimpleEncoder.class);
    private final ISimpleMsgResolver resolver;

    public SimpleEncoder(ISimpleMsgResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, IMsg msg, ByteBuf out) {
        ByteBuffer buf = resolver.msgToBuf(msg);
        // With no bytes written, the message sends no frame to the device.
        if (buf == null) {
            LOG.warn("no frame for msg {}", msg.getMsgCode());
            return;
        }
        // flip sets the limit to the resolver's write position and the position to 0. For example,
        // 12 bytes written gives a range of 0 to 12, and writeBytes copies exactly those 12.
        buf.flip();
        out.writeBytes(buf);
    }
}
