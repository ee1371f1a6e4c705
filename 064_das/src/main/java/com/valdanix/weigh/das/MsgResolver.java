/*
 * Plugs the frame codec into the ISimpleMsgResolver interface for weighing terminals: bufToMsg and
 * msgToBuf forward to decode and encode. Decoding reads a frame's content as UTF-8 JSON and turns
 * it into messages by command code: login yields a connection message plus a raw message, data
 * codes 5 and 7 yield data messages with parsed parameters, other listed codes yield raw messages
 * holding the JSON text, and unknown codes yield an empty list. Encoding turns a message's
 * parameters into UTF-8 JSON for the frame content.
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

/**
 *二重磅报文解析类
 */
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

    /**
     * 解码
     *
     */
    @Override
    protected List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap) {
        //消息列表
        List<IMsg> msgList = Lists.newArrayList();

        short msgCode = wrap.msgType;
        int msgID = wrap.msgID;
        // The whole backing array is exactly the content, because matchedFrame sizes the content
        // buffer to it.
        String contentJson = new String(wrap.content.array(), Charset.forName("UTF-8"));

        DeviceMsg deviceMsg = null;
        DeviceDataMsg dataMsg = null;
        switch (msgCode) {
            case 0x0001: //登录 设备连接
                //登录信息
                DeviceConnectionMsg dcMsg = new DeviceConnectionMsg();
                // "WEIGH" is the device type on every message this resolver creates.
                dcMsg.setSourceDevice("WEIGH", wrap.terminalID);
                dcMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
                dcMsg.setTag(msgID);
                dcMsg.setConnected(true);
                dcMsg.setDasNodeId(dasConfig.getDasNodeId());
                dcMsg.setTerminalIp(NettyUtil.getChannelRemoteIP(ctx.channel()));
                msgList.add(dcMsg);
                // Login gives two messages: the connection event and a raw message carrying the
                // login JSON with a null timestamp.
                createDeviceMsg(msgList, wrap.terminalID, msgCode, msgID, null, contentJson);
                break;
            case 0x0005:// 在线数据补传
                dataMsg = new DeviceDataMsg();
                dataMsg.setMsgCode(getMsgCodeStr(msgCode));
                dataMsg.setSourceDevice("WEIGH", wrap.terminalID);
                dataMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
                // Data messages take the frame's own timestamp, not the time of arrival.
                dataMsg.setTimestamp(wrap.createDate.getTime());
                dataMsg.setTag(msgID);
                // Content must be a JSON object; its keys become the message parameters.
                setParams(contentJson, dataMsg);
                msgList.add(dataMsg);
                break;
            case 0x0007:// 配料单控制器实时数据
                dataMsg = new DeviceDataMsg();
                dataMsg.setMsgCode(getMsgCodeStr(msgCode));
                dataMsg.setSourceDevice("WEIGH", wrap.terminalID);
                dataMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
                dataMsg.setTimestamp(wrap.createDate.getTime());
                dataMsg.setTag(msgID);
                setParams(contentJson, dataMsg);
                msgList.add(dataMsg);
                break;

            case 0x0003: //链路检测 心跳保持
            case 0x0009:
            case 0x000b:
            case 0x000d:
            case 0x0015:
            case 0x0017:
            case 0x0019:
            case 0x0021: //车辆备案
            case 0x0023:
            case 0x0040:// 车辆完成上报
            case 0x0042:// 车辆登记上报
            case 0x0044:// 查询运单 返回多条数据
            case 0x0047: //请求车辆状态信息
            case 0x0049:
            case 0x0051:
            case 0x0053:
            case 0x0082:// 查询车辆是否开门 返回多条数据
            case 0x0084:// 远程指令相应结果 返回多条数据
                // The timestamp in these raw messages is the frame's creation time in
                // milliseconds.
                createDeviceMsg(msgList, wrap.terminalID, msgCode, msgID, wrap.createDate.getTime(), contentJson);
                break;
            case 0x0086:// 信息下发结果返回
                createDeviceMsg(msgList, wrap.terminalID, msgCode, msgID, wrap.createDate.getTime(), contentJson);
                break;
            default:
                break;
        }

        return msgList;
    }

    private void createDeviceMsg(List<IMsg> msgList, String terminalID, short msgCode, int msgID, Long time, String contentJson) {
        // The code becomes a decimal string, so 0x0040 gives "64"; MsgProcessor parses it back
        // with Short.valueOf.
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud(getMsgCodeStr(msgCode));
        deviceMsg.setSourceDevice("WEIGH", terminalID);
        // time may be null, as with login, and is stored that way.
        deviceMsg.put("timeStamp", time);
        // DataContent stays the raw JSON text, unparsed.
        deviceMsg.put("DataContent", contentJson);
        // Keeping the sequence number as the tag lets MsgProcessor echo it back in its reply.
        deviceMsg.setTag(msgID);
        msgList.add(deviceMsg);
    }
    
    private String getMsgCodeStr(short msgCode) {
        return String.valueOf(msgCode);
    }

    private void setParams(String contentJson, AbsDeviceMsg absDeviceMsg) {
        // map params 
        Map<String, Object> paramsMap = JSON.parseObject(contentJson);
        // Keys already in the parameter map are overwritten by the same keys from the content.
        absDeviceMsg.getParams().putAll(paramsMap);
    }

    /**
     *编码
     */
    @Override
    protected byte[] onEncodeMsg(IMsg msg) {
        Map<String, Object> paramsMap = msg.getParams();
        String contentJson = null;
        // Null or empty parameters produce the content "{}".
        if (paramsMap != null && paramsMap.size() > 0) {
            String msgCodeStr = msg.getMsgCode();
            Short msgCode = Short.valueOf(msgCodeStr);
            // For the listed reply codes (decimal 10, 14, 133, 67, 65, 70, 72, 80 and 12), the
            // frame carries the DataContent string exactly as stored, such as the alarm-stripped
            // JSON MsgProcessor builds for 65 and 67; any other code serializes the whole
            // parameter map.
            if (msgCode != 0x000a
                    && msgCode != 0x000e
                    && msgCode != 0x0085
                    && !msgCode.equals((short) 0x0043)
                    && !msgCode.equals((short) 0x0041)
                    && !msgCode.equals((short) 0x0046)
                    && !msgCode.equals((short) 0x0048)
                    && !msgCode.equals((short) 0x0050)
                    && !msgCode.equals((short) 0x000c)) {
                contentJson = JSON.toJSONString(paramsMap);
            } else {
                // For these codes DataContent has to be a String, or the cast throws
                // ClassCastException.
                contentJson = (String) paramsMap.get("DataContent");
            }
        } else {
            contentJson = "{}";
        }

        // The frame content is always UTF-8, matching the charset onDecodeMsg reads with.
        return contentJson.getBytes(Charset.forName("UTF-8"));
    }


}
