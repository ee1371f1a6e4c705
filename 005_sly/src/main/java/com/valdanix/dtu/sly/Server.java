/*
 * Plugs Decoder into the shared TCP server as its frame splitter.
 */
package com.valdanix.dtu.sly;

import com.valdanix.das.simple.tcp.AbsSimpleTcpServer;

import io.netty.handler.codec.ByteToMessageDecoder;

import org.springframework.stereotype.Component;

@Component
public class Server extends AbsSimpleTcpServer {

	@Override
	protected ByteToMessageDecoder getFrameDecoder() {
		return new Decoder();
	}

}
