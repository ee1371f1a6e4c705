/*
 * Spring component that fills the inbound message processor role; processInboundMsg ignores its
 * message and encoding flag and returns false.
 */
package com.valdanix.staff.attendance.http.server;

import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.IMsg;

import org.springframework.stereotype.Component;

/**
 * 业务处理
 */
@Component
public class MsgProcessor implements InboundMsgProcessor {
	
	
	
	@Override
	public boolean processInboundMsg(IMsg inMsg, boolean outMsgEncoded) {
		
		return false;
	}
	

}
