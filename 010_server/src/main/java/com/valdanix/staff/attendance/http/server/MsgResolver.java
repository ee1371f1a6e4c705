/*
 * Spring component supplying the simple message resolver, which converts between buffers read from
 * a Netty channel and lists of messages; bufToMsg returns null for every context and buffer, and
 * msgToBuf returns null for every message.
 */
package com.valdanix.staff.attendance.http.server;

import com.valdanix.das.msg.IMsg;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MsgResolver implements ISimpleMsgResolver {
	private final Logger logger = LoggerFactory.getLogger(MsgResolver.class);
	
	
	@Override
	public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer in) {
		return null;
	}

	@Override
	public ByteBuffer msgToBuf(IMsg msg) {
		return null;
	}
	
		
}
