/*
 * Cuts a TCP byte stream into frames that begin with START and end with END, which hold the same
 * byte values as FrameCodec's HEAD and TAIL. Each call emits at most one frame, as a new buffer
 * that runs from the head through the end marker. Netty's ByteToMessageDecoder calls decode again
 * while input remains and output keeps coming. Bytes before the first head are skipped, and
 * everything unread is dropped when no head is found or the input has grown to 4096 bytes.
 */
package com.valdanix.weigh.das;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewDecoder extends ByteToMessageDecoder {

	private static final Logger LOGGER = LoggerFactory.getLogger(NewDecoder.class);

	private static final int MIN_FRAME_LENGTH = 25;
	private static final int MAX_FRAME_LENGTH = 4096;
	private static final byte[] START = { 0x2a, 0x2a };
	private static final byte[] END = { 0x23, 0x23 };

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		int readableBytes = in.readableBytes();
		// Needs at least 26 readable bytes before it searches.
		if (readableBytes <= MIN_FRAME_LENGTH) {
			return;
		}
		if (readableBytes >= MAX_FRAME_LENGTH) {
			// Discards everything unread once 4096 bytes have built up without being consumed.
			in.readerIndex(in.writerIndex());
			return;
		}
		
		int firstHeader = findFirstHeader(in, in.readerIndex(), in.writerIndex());
		if (firstHeader < 0) {
			in.readerIndex(in.writerIndex());
			return;
		}
		
		in.readerIndex(firstHeader);
		// The search for the end starts at the head; if no end marker has arrived yet, only the
		// bytes before the head have been consumed, and decode waits for more data.
		int firstEnd = findFirstEnd(in, in.readerIndex(), in.writerIndex());
		if (firstEnd < 0) {
			return;
		}

		// Example: a head at index 3 and an end marker at 40 give 40 - 3 + 2 = 39 bytes.
		byte[] bytes = new byte[firstEnd - firstHeader + END.length];
		in.readBytes(bytes);
		ByteBuf frame = Unpooled.wrappedBuffer(bytes);
		out.add(frame);

	}
	
	/**
	 * 
	 * @param buff
	 * @param offset find byte begin from offset
	 * @param buffLen
	 * @return
	 */
	private int findFirstHeader(ByteBuf buff, int offset, int buffLen) {
		// Stops one short of buffLen so that i + 1 stays inside the written bytes, and returns an
		// absolute index, not an offset from the starting point.
		for (int i = offset; i < buffLen - 1; i++) {
			if (buff.getByte(i) == START[0] && buff.getByte(i + 1) == START[1]) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 
	 * @param buff
	 * @param offset find byte begin from offset
	 * @param buffLen
	 * @return
	 */
	private int findFirstEnd(ByteBuf buff, int offset, int buffLen) {
		for (int i = offset; i < buffLen - 1; i++) {
			if (buff.getByte(i) == END[0] && buff.getByte(i + 1) == END[1]) {
				return i;
			}
		}
		return -1;
	}
	
	private class MyDecoder extends LengthFieldBasedFrameDecoder {

		public MyDecoder(ByteOrder byteOrder, int maxFrameLength, int lengthFieldOffset, int lengthFieldLength,
				int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
			super(byteOrder, maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip,
					failFast);
		}

		@Override
		protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
			return super.decode(ctx, in);
		}

	}
}
