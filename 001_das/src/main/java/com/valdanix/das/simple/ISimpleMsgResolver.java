/*
 * Converts between raw frames and IMsg objects; SimpleDecoder and SimpleEncoder call it.
 */
package com.valdanix.das.simple;

import com.valdanix.das.msg.IMsg;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 帧与消息之间的转换
 */
public interface ISimpleMsgResolver {

    /**
     * May return null or several messages for one frame.
     */
    List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf);

    /**
     * Must return the buffer with its position at the end of the written bytes, or null.
     */
    ByteBuffer msgToBuf(IMsg msg);
}
