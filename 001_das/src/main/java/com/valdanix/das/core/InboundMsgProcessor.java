package com.valdanix.das.core;

import com.valdanix.das.msg.IMsg;

/**
 * Returning false means this processor cannot handle the message.
 */
public interface InboundMsgProcessor {
/**
 * 
 * 设备消息处理器。供DAS Handler使用，用来做特殊需求的设备消息的处理。
 * 
 */
    /**
     * @param msg
     * @param isSynch 是否是同步调用
     * @return 是否能够处理此消息
     */
    boolean processInboundMsg(IMsg msg, boolean isSynch);

}
