/*
 * Answers some inbound device messages with a reply sent back to the source device. Request codes
 * 1, 3, 5, 7 and 21 get the reply code one higher (2, 4, 6, 8, 22), carrying the same tag as the
 * request. Other codes get no reply, and every message is reported as one to pass up for storage.
 */
package com.valdanix.weigh.das;

import com.google.common.base.Strings;
import com.valdanix.das.bean.MsgSender;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class MsgProcessor implements InboundMsgProcessor {

    @Autowired
    ApplicationContext ctx;
    @Autowired
    MsgSender msgSender;

	/**
	 * @param msg
	 * @return true:需要上抛以便存储该消息，否则为false
	 * */
    @Override
    public boolean processInboundMsg(IMsg msg) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud();
        res.setTargetDevice(msg.getSourceDeviceType(), msg.getSourceDeviceId());
        boolean needThrowUp = true;
        String msgCodeStr = msg.getMsgCode();
        // A non-numeric code makes Short.valueOf throw NumberFormatException, and the tag must be
        // an Integer.
        short msgCode = Short.valueOf(msgCodeStr);
        int msgId = (Integer) msg.getTag();
        switch (msgCode) {
        	case 1: //连接
        		res.setMsgCode(getMsgCodeStr((short) 2));
        		res.setTag(msgId);
        		break;
            case 3: //心跳
                res.setMsgCode(getMsgCodeStr((short) 4));
                res.setTag(msgId);
                break;
            case 5:
            	res.setMsgCode(getMsgCodeStr((short) 6));
            	res.setTag(msgId);
            	break;
            case 7:
            	res.setMsgCode(getMsgCodeStr((short) 8));
            	res.setTag(msgId);
            	break;
            case 21: //登录
            	res.setMsgCode(getMsgCodeStr((short) 22));
            	res.setTag(msgId);
            	break;
        }
        // The reply goes out only when one of the cases above has given it a message code.
        if (!Strings.isNullOrEmpty(res.getMsgCode())) {
            msgSender.sendMsg(res);
        }
        // True for every code, so every inbound message goes on to storage.
        return needThrowUp;
    }

    private String getMsgCodeStr(short msgCode){
    	return String.valueOf(msgCode);
    }
}
