/*
 * Parses a single frame that has already been cut from the stream. It tells the kinds apart only
 * by size: one byte is a heartbeat, 21 bytes a login, anything else a data frame. The frame
 * becomes a MsgWrap tagged HB, LG or DA. decode sets big-endian order, builds the wrap and hands
 * it to the subclass hook onDecodeMsg; a null wrap makes decode return null. encode handles
 * outgoing messages and returns a fixed request frame.
 */
package com.valdanix.dtu.sly;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.dtu.sly.util.CrcUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FrameCodec {

	private static final Logger LOGGER = LoggerFactory.getLogger(FrameCodec.class);

	/**
	 * Fixed eight-byte frame that encode writes out unchanged; nothing in it is computed at send
	 * time.
	 */
	private static final byte[] MESSAGE = { 0x01, 0x03, 0x00, 0x01, 0x00, 0x01, (byte) 0xD5, (byte) 0xCA };

	
	/** 域排序，大端模式 */
	private static final ByteOrder ORDER = ByteOrder.BIG_ENDIAN;

	protected List<IMsg> decode(ChannelHandlerContext ctx, ByteBuffer buf) {
		buf.order(ORDER);

		MsgWrap wrap = matchedFrame(buf);
		if (wrap == null) {
			return null;
		}

		return onDecodeMsg(ctx, wrap);
	}

	/**
	 * Any size other than 1 or 21 goes to the data parser, so a login frame must be exactly 21
	 * bytes.
	 */
	private MsgWrap matchedFrame(ByteBuffer byteBuffer) {
		ByteBuf byteBuf = Unpooled.wrappedBuffer(byteBuffer);
		if (byteBuf.readableBytes() == 1) {
			return matchedHeartBeat(byteBuf);
		}  else if (byteBuf.readableBytes() == 21) {
			return matchedLogin(byteBuf);
		}else {
			return matchedFrameBy0xDA(byteBuf);
		}
	}

	private MsgWrap matchedHeartBeat(ByteBuf byteBuf){
		MsgWrap wrap = new MsgWrap();
		wrap.setFunCode("HB");
		byte[] data = new byte[byteBuf.readableBytes()];
		byteBuf.readBytes(data, 0, data.length);
		wrap.setDataLen(Short.valueOf(Integer.valueOf(data.length).toString()));
		wrap.setData(data);
		return wrap;
	}
	
	private MsgWrap matchedLogin(ByteBuf byteBuf){
		MsgWrap wrap = new MsgWrap();
		wrap.setFunCode("LG");
		byte[] data = new byte[byteBuf.readableBytes()];
		
		byteBuf.readBytes(data, 0, data.length);
		wrap.setDataLen(data.length);
		wrap.setData(data);
		return wrap;
	}
	
	/**
	 * 匹配帧 - 数据帧（5字节数据 + 2字节CRC）
	 * 
	 * @param byteBuf
	 * @return
	 */
	private MsgWrap matchedFrameBy0xDA(ByteBuf byteBuf) {
		MsgWrap wrap = new MsgWrap();
		wrap.setFunCode("DA");
		byte[] data = new byte[5];
		// Needs at least seven readable bytes; with fewer, the reads throw
		// IndexOutOfBoundsException, which bufToMsg in MsgResolver catches. Bytes after the
		// seventh are ignored.
		byteBuf.readBytes(data);
		wrap.setDataLen(data.length);
		wrap.setData(data);
		// The last two bytes are read as an unsigned big-endian short and compared with
		// CrcUtil.CRC16 over the five data bytes. A mismatch is logged and gives null, so no
		// messages result.
		int crc = byteBuf.readUnsignedShort();
		if (crc != CrcUtil.CRC16(data, data.length)) {
			LOGGER.error("crc wrong:crc :" + crc + " bytes: " + ByteUtil.bytesToHexString(data));
			return null;
		}
		return wrap;
	}

	protected abstract List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap);

	public ByteBuffer encode(IMsg msg) {
		// Only the uploadSly code is encodable; any other code returns null.
		if ("uploadSly".equals(msg.getMsgCode())) {
			ByteBuf buf = Unpooled.buffer(MESSAGE.length);
			buf.writeBytes(MESSAGE);
			byte[] bytes = new byte[MESSAGE.length];
			buf.readBytes(bytes);
			ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
			byteBuffer.put(bytes);
			return byteBuffer;
		}
		return null;
	}

	/**
	 * Carries one parsed frame to onDecodeMsg; funCode also picks the packet class there.
	 */
	protected class MsgWrap {
		private String funCode;
		private int dataLen;
		private byte[] data;

		public String getFunCode() {
			return funCode;
		}

		public void setFunCode(String funCode) {
			this.funCode = funCode;
		}

		public int getDataLen() {
			return dataLen;
		}

		public void setDataLen(int dataLen) {
			this.dataLen = dataLen;
		}

		public byte[] getData() {
			return data;
		}

		public void setData(byte[] data) {
			this.data = data;
		}

	}
}
