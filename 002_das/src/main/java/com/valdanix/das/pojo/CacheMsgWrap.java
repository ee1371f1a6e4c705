/*
 * Carries a message across the queue as its type plus its JSON text, so the receiver can rebuild
 * the concrete class. The wrapper itself is serialised with fastjson too.
 */
package com.valdanix.das.pojo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.Feature;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.msg.MsgType;

import java.io.Serializable;

/**
 * 队列中的消息包装：消息类型 + 消息JSON，解析时还原为具体的消息类
 */
public class CacheMsgWrap implements Serializable {
    /** 小数解析为Double而非BigDecimal */
    private static final int PARSE_FEATURES = JSON.DEFAULT_PARSER_FEATURE & ~Feature.UseBigDecimal.mask;

    private MsgType msgType;
    private String msgContent;

    /**
     * Used by fastjson when parsing a wrapper.
     */
    public CacheMsgWrap() {
    }

    /**
     * Captures the type and JSON at construction; later changes to msg are not reflected.
     */
    public CacheMsgWrap(IMsg msg) {
        this.msgType = msg.getMsgType();
        this.msgContent = JSON.toJSONString(msg);
    }

    /**
     * Excluded from serialisation so the wrapper's JSON holds only msgType and msgContent.
     */
    @JSONField(serialize = false)
    public IMsg getMsg() {
        // Either part missing gives null, which MsgSender treats as nothing to send.
        if (msgType == null || msgContent == null) {
            return null;
        }
        return JSON.parseObject(msgContent, msgType.getMsgClass(), PARSE_FEATURES);
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
