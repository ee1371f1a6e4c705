/*
 * Netty decoder that resynchronises on the two-byte head before LengthFieldBasedFrameDecoder cuts
 * the frame. decode finds the first head whose next two bytes, read as an unsigned short, do not
 * exceed maxFrameLength. It then moves the reader index to that head and delegates.
 */
package com.valdanix.weigh.das;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;

/**
 * 二重磅终端报文拆包：丢弃帧头"**"之前的字节，再按长度域拆出整帧
 */
public class WeighSplitDecoder extends LengthFieldBasedFrameDecoder {

	private static final byte[] START = { 0x2a, 0x2a };

	/**
	 * Copy of the limit, because the superclass keeps its own copy private.
	 */
	private final int maxFrameLength;

	public WeighSplitDecoder(ByteOrder byteOrder, int maxFrameLength, int lengthFieldOffset, int lengthFieldLength,
			int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
		super(byteOrder, maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip,
				failFast);
		this.maxFrameLength = maxFrameLength;
	}

	@Override
	protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
		int firstHeader = findFirstHeader(in, in.readerIndex(), in.writerIndex());
		// 长度域不可能成帧的帧头（如帧前多一个'*'）只丢一个字节，再找"**"
		while (firstHeader >= 0 && firstHeader + 4 <= in.writerIndex()
				&& in.getUnsignedShort(firstHeader + 2) > maxFrameLength) {
			firstHeader = findFirstHeader(in, firstHeader + 1, in.writerIndex());
		}
		if (firstHeader < 0) {
			// 保留最后一个字节，它可能是下一帧头的前半
			in.readerIndex(Math.max(in.readerIndex(), in.writerIndex() - 1));
			return null;
		}
		// Bytes before the head are dropped here. If the superclass finds the frame incomplete, it
		// returns null and leaves the index on the head for the next call.
		in.readerIndex(firstHeader);
		return super.decode(ctx, in);
	}

	private int findFirstHeader(ByteBuf buff, int offset, int buffLen) {
		// Stops one byte short of the end so that i + 1 stays in range.
		for (int i = offset; i < buffLen - 1; i++) {
			if (buff.getByte(i) == START[0] && buff.getByte(i + 1) == START[1]) {
				return i;
			}
		}
		return -1;
	}
}
