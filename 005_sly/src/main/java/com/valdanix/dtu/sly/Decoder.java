/*
 * Splits the raw TCP byte stream into three kinds of frame and emits each as its own buffer: a
 * one-byte heartbeat 0xFE, a 21-byte login frame opening with a fixed four-byte header, and a
 * 7-byte data frame opening 0x01 0x03. The checks run in that order on the same unread bytes,
 * peeking before consuming. Bytes that cannot start any frame are then discarded up to the next
 * possible start byte, so the stream realigns after noise.
 */
package com.valdanix.dtu.sly;

import com.valdanix.das.common.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Decoder extends ByteToMessageDecoder {

	private static final Logger LOGGER = LoggerFactory.getLogger(Decoder.class);

	/**
	 * Four-byte prefix that marks a login frame; its first byte alone also serves as a realignment
	 * anchor in the scan at the end.
	 */
	private static final byte[] LOGIN_HEADER = { 0x74, 0x65, 0x73, 0x74 };

	private static final byte[] HEART_BEAT = { (byte) 0xFE };

	private static final byte[] SLY_START = { 0x01, 0x03 };

	/**
	 * 帧最大长度
	 */
	private static final int MAX_FRAME_LENGTH = 1024;

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		byte[] tmpBytes = null;
		int readableBytes = in.readableBytes();
		// A backlog of 1024 or more unread bytes is discarded whole and logged rather than parsed.
		if (readableBytes >= MAX_FRAME_LENGTH) {
			tmpBytes = new byte[in.writerIndex() - in.readerIndex()];
			in.readBytes(tmpBytes);
			LOGGER.error("exceed max length[{}], drop data[{}]", MAX_FRAME_LENGTH,
					ByteUtil.bytesToHexString(tmpBytes));
			return;
		}
		in.markReaderIndex();
		if (readableBytes >= 1) {
			// 心跳包
			tmpBytes = new byte[HEART_BEAT.length];
			// getBytes peeks without moving the reader index, so a mismatch leaves the bytes in
			// place for the later checks.
			in.getBytes(in.readerIndex(), tmpBytes);
			if (Arrays.equals(tmpBytes, HEART_BEAT)) {
				tmpBytes = new byte[HEART_BEAT.length];
				in.readBytes(tmpBytes);
				out.add(Unpooled.wrappedBuffer(tmpBytes));
				LOGGER.info("DTU HEART BEAT");
				return;
			}
		}

		// Tested only once all 21 bytes are present; with fewer, a buffer opening with the header
		// byte is left intact and decode waits for more data.
		if (readableBytes >= 21) {
			// login
			tmpBytes = new byte[LOGIN_HEADER.length];
			in.getBytes(in.readerIndex(), tmpBytes);
			if (Arrays.equals(tmpBytes, LOGIN_HEADER)) {
				tmpBytes = new byte[21];
				in.readBytes(tmpBytes);
				out.add(Unpooled.wrappedBuffer(tmpBytes));
				LOGGER.info("DTU LOGIN");
				return;
			} else {
				// A header byte not followed by the rest of the header is consumed alone, so the
				// scan below can look past it.
				if (tmpBytes[0] == LOGIN_HEADER[0]) {
					in.readByte();
					LOGGER.info("drop data :74");
				}
			}
		}

		if (readableBytes >= 7) {
			// slydata
			tmpBytes = new byte[SLY_START.length];
			in.getBytes(in.readerIndex(), tmpBytes);
			if (Arrays.equals(tmpBytes, SLY_START)) {
				// A data frame does not return here, so after taking 7 bytes the scan below still
				// trims junk ahead of whatever follows.
				tmpBytes = new byte[7];
				in.readBytes(tmpBytes);
				out.add(Unpooled.wrappedBuffer(tmpBytes));
				LOGGER.info("SLY Data");
			} else {
				if (tmpBytes[0] == SLY_START[0]) {
					in.readByte();
					LOGGER.info("drop data :01");
				}
			}
		}

		// 丢弃下一个可能的帧起始字节之前的数据
		if (in.readableBytes() > 0) {
			int[] index = new int[3];
			index[0] = in.bytesBefore(HEART_BEAT[0]);
			index[1] = in.bytesBefore(LOGIN_HEADER[0]);
			index[2] = in.bytesBefore(SLY_START[0]);
			// Starting at 1024 means no candidate was found, since bytesBefore gives -1 when a
			// byte is absent. For remaining bytes 55 AA 01 03, the indexes are -1, -1 and 2, so
			// minIndex is 2 and two bytes are dropped.
			int minIndex = MAX_FRAME_LENGTH;
			for (int i = 0; i < index.length; i++) {
				if (index[i] >= 0 && index[i] < minIndex) {
					minIndex = index[i];
				}
			}
			// With no candidate byte, everything left is dropped. A minIndex of 0 means a frame
			// start is already at the front, so nothing is dropped.
			if (minIndex == MAX_FRAME_LENGTH) {
				tmpBytes = new byte[in.readableBytes()];
				in.readBytes(tmpBytes);
				LOGGER.info("drop data :" + ByteUtil.bytesToHexString(tmpBytes));
			} else if (minIndex > 0) {
				tmpBytes = new byte[minIndex];
				in.readBytes(tmpBytes);
				LOGGER.info("drop data :" + ByteUtil.bytesToHexString(tmpBytes));
			}
		}

	}
}
