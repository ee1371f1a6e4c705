/*
 * Turns each complete frame from the frame decoder into zero or more messages via the resolver.
 */
package com.valdanix.das.simple;

import com.valdanix.das.msg.IMsg;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

/**
 * 帧 -> 消息
 */
public class SimpleDecoder extends MessageToMessageDecoder<ByteBuf> {
    private final ISimpleMsgResolver resolver;

    public SimpleDecoder(ISimpleMsgResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf frame, List<Object> out) {
        // nioBuffer shares the frame's memory, and MessageToMessageDecoder releases the frame
        // after decode returns, so the resolver must not keep the buffer.
        List<IMsg> msgs = resolver.bufToMsg(ctx, frame.nioBuffer());
        if (msgs != null) {
            out.addAll(msgs);
        }
    }
}
