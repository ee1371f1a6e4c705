/*
 * Supplies the TCP server's frame decoder, a big-endian WeighSplitDecoder limited to 100 × 1024 =
 * 102400 bytes.
 */
package com.valdanix.weigh.das;

import com.valdanix.das.simple.tcp.AbsSimpleTcpServer;

import io.netty.handler.codec.ByteToMessageDecoder;

import java.nio.ByteOrder;

import org.springframework.stereotype.Component;

@Component
public class Server extends AbsSimpleTcpServer {
	
	private static final int FRAME_MAX_LENGTH = 100 * 1024;
	
	@Override
	protected ByteToMessageDecoder getFrameDecoder() {
		 // Offset 2 and width 2 match where FrameCodec writes its 16-bit length, right after the
		 // 2-byte head.
		 return new WeighSplitDecoder(ByteOrder.BIG_ENDIAN, FRAME_MAX_LENGTH, 2, 2, -4, 0, false);
	}
}
