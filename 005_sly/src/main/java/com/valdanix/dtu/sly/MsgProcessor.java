/*
 * Accepts every inbound message by returning true, without looking at the message or the flag.
 */
package com.valdanix.dtu.sly;

import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.IMsg;

import org.springframework.stereotype.Component;

@Component
public class MsgProcessor implements InboundMsgProcessor{

	@Override
	public boolean processInboundMsg(IMsg msg, boolean isSynch) {
		return true;
	}

}
