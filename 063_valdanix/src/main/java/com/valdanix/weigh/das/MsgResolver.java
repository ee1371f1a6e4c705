/*
 * Connects the resolver interface to FrameCodec: bufToMsg and msgToBuf only delegate to decode and
 * encode, and the two hooks turn frame content into messages and back. On the way in, the frame's
 * one-byte command decides which messages to build. Each of them comes from a WEIGH device with
 * the frame's terminal id and is tagged with the frame's message id, and the content is read as
 * UTF-8 JSON text. On the way out, the message params become UTF-8 JSON text, except for codes 10
 * and 14, which send a prepared string.
 */
package com.valdanix.weigh.das;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.msg.AbsDeviceMsg;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceDataMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgResolver extends FrameCodec implements ISimpleMsgResolver {

    @Autowired
    DasConfig dasConfig;

    @Override
    public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
        return super.decode(ctx, buf);
    }

    @Override
    public ByteBuffer msgToBuf(IMsg msg) {
        return super.encode(msg);
    }

    @Override
    protected List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap) {
        // Commands not listed below give an empty list, not null.
        List<IMsg> msgList = Lists.newArrayList();
        short msgCode = wrap.msgType;
        int msgID = wrap.msgID;
        // array() is exactly the content, because matchedFrame sizes the content buffer to
        // contentLen.
        String contentJson = new String(wrap.content.array(), Charset.forName("UTF-8"));
        DeviceMsg deviceMsg = null;
        DeviceDataMsg dataMsg = null;
        switch (msgCode) {
        	case 1:	//连接
        		// Command 1 gives two messages: first a connection message carrying this node's id
        		// and the peer's IP, then a plain message with code 1.
        		DeviceConnectionMsg cdMsg = new DeviceConnectionMsg();
        		cdMsg.setSourceDevice("WEIGH", wrap.terminalID);
				cdMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
				cdMsg.setTag(msgID);
				cdMsg.setConnected(true);
				cdMsg.setDasNodeId(dasConfig.getDasNodeId());
				cdMsg.setTerminalIp(NettyUtil.getChannelRemoteIP(ctx.channel()));
				msgList.add(cdMsg);
				deviceMsg = DeviceMsg.newMsgToCloud(this.getMsgCodeStr(msgCode));
				deviceMsg.setSourceDevice("WEIGH", wrap.terminalID);
				deviceMsg.setTag(msgID);
				msgList.add(deviceMsg);
        		break;
        	case 3: //心跳
        		// Commands 3, 130 and 132 ignore the content.
        		deviceMsg = createDeviceMsg(msgCode, wrap.terminalID, msgID);
        		msgList.add(deviceMsg);
        		break;
        	case 5:	//时钟
        		// Commands 5 and 7 parse the content as a JSON object into the params and keep the
        		// frame's timestamp.
        		dataMsg = new DeviceDataMsg();
				dataMsg.setMsgCode(this.getMsgCodeStr(msgCode));
				dataMsg.setSourceDevice("WEIGH", wrap.terminalID);
				dataMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
				dataMsg.setTimestamp(wrap.createDate.getTime());
				dataMsg.setTag(msgID);
				this.setParams(contentJson, dataMsg);
				msgList.add(dataMsg);
        		break;
        	case 7:	//实时称重
        		dataMsg = new DeviceDataMsg();
				dataMsg.setMsgCode(this.getMsgCodeStr(msgCode));
				dataMsg.setSourceDevice("WEIGH", wrap.terminalID);
				dataMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
				dataMsg.setTimestamp(wrap.createDate.getTime());
				dataMsg.setTag(msgID);
				this.setParams(contentJson, dataMsg);
				msgList.add(dataMsg);
        		break;
        	case 9:	//热点式重量状态
        		// Commands 9, 11, 13, 21 and 23 keep the content unparsed, as one string under
        		// DataContent.
        		deviceMsg = createDeviceMsg(msgCode, wrap.terminalID, msgID);
        		deviceMsg.put("DataContent", contentJson);
        		msgList.add(deviceMsg);
        		break;
        	case 11: //车辆照片信息
        		deviceMsg = createDeviceMsg(msgCode, wrap.terminalID, msgID);
        		deviceMsg.put("DataContent", contentJson);
        		msgList.add(deviceMsg);
        		break;
        	case 13://称重记录
        		deviceMsg = createDeviceMsg(msgCode, wrap.terminalID, msgID);
        		deviceMsg.put("DataContent", contentJson);
        		msgList.add(deviceMsg);
        		break;
        	case 21:	//登陆
        		deviceMsg = createDeviceMsg(msgCode, wrap.terminalID, msgID);
        		deviceMsg.put("DataContent", contentJson);
        		msgList.add(deviceMsg);
        		break;
        	case 23:	//获取控制板程序升级结果
        		deviceMsg = createDeviceMsg(msgCode, wrap.terminalID, msgID);
        		deviceMsg.put("DataContent", contentJson);
        		msgList.add(deviceMsg);
        		break;
        	case 130:	//终端启动
        		deviceMsg = createDeviceMsg(msgCode, wrap.terminalID, msgID);
        		msgList.add(deviceMsg);
        		break;
        	case 132:	//AD转换检测模块上电复位
        		deviceMsg = createDeviceMsg(msgCode, wrap.terminalID, msgID);
        		msgList.add(deviceMsg);
        		break;
        }

        return msgList;
    }
    
    /**
     * Builds a message to the cloud with the given code, from the WEIGH device with this id,
     * tagged with the frame's message id.
     */
    private DeviceMsg createDeviceMsg(short msgCode, String terminalID, int msgID){
    	DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud(this.getMsgCodeStr(msgCode));
		deviceMsg.setSourceDevice("WEIGH", terminalID);
		deviceMsg.setTag(msgID);
		return deviceMsg;
    }
    
    private String getMsgCodeStr(short msgCode){
    	return String.valueOf(msgCode);
    }
    
    @SuppressWarnings("unchecked")
	private void setParams(String contentJson, AbsDeviceMsg absDeviceMsg){
    	// Content that is not a JSON object makes parseObject throw; the parsed keys are added to
    	// the existing params and can overwrite them.
    	Map<String, Object> paramsMap = JSON.parseObject(contentJson);
    	absDeviceMsg.getParams().putAll(paramsMap);
    }

    @Override
    protected void onEncodeMsg(ByteBuffer buf, IMsg msg) {
        Map<String, Object> paramsMap = msg.getParams();
        String contentJson = null;
        // Null or empty params are sent as the two-character JSON text {}.
        if( paramsMap != null && paramsMap.size() > 0){
        	String msgCodeStr = msg.getMsgCode();
            Short msgCode = Short.valueOf(msgCodeStr);
            // Codes 10 and 14 send the DataContent string as it is, so it must be there as a
            // String; otherwise the cast throws, or contentJson stays null and getBytes throws.
            if (msgCode != 10 && msgCode != 14) {
            	contentJson = JSON.toJSONString(paramsMap);
    		} else {
    			contentJson = (String) paramsMap.get("DataContent");
    		}
        }else{
        	contentJson = "{}";
        }
        byte[] contentBytes = contentJson.getBytes(Charset.forName("UTF-8"));
        buf.put(contentBytes);
        // The flip is needed because FrameCodec.encode takes limit minus position as the content
        // length; for {} that is 2 bytes.
        buf.flip();
    }

}
