/*
 * Answers each inbound device message by sending a reply whose code is the request code plus one,
 * such as 1 to 2, 64 to 65 and 21 to 22, with the request's sequence number echoed back as the
 * tag. Message codes arrive as decimal strings and are compared against hex constants. For vehicle
 * completion (0x40) and registration (0x42), the reply also carries the request's DataContent JSON
 * with the alarm fields removed. A reply is sent only when a case has set its code.
 */
package com.valdanix.weigh.das;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.valdanix.das.bean.MsgSender;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class MsgProcessor implements InboundMsgProcessor {
    @Autowired
    ApplicationContext ctx;
    @Autowired
    MsgSender msgSender;

    @Override
    public boolean processInboundMsg(IMsg msg, boolean hasThrow) {
        //报文应答处理
        DeviceMsg res = DeviceMsg.newMsgFromCloud();
        // The reply goes back to the device that sent the request.
        res.setTargetDevice(msg.getSourceDeviceType(), msg.getSourceDeviceId());

        // Never changes, so the method returns true on every path.
        boolean needThrowUp = true;

        //处理结果
        String msgCodeStr = msg.getMsgCode();
        // Throws NumberFormatException if the code is not a decimal number; for example "64"
        // becomes 64, which is case 0x0040.
        short msgCode = Short.valueOf(msgCodeStr);

        int msgId;
        // The tag holds the frame's sequence number as an Integer; a null tag throws
        // NullPointerException on unboxing.
        msgId = (Integer) msg.getTag();
        String contentJson = null;
        JSONObject jsonObject = null;

        switch (msgCode) {
            // 设备登录 应答
            case 0x0001:
                res.setMsgCode(getMsgCodeStr((short) 2));
                res.setTag(msgId);
                break;

            case 0x0003:// 心跳包·
                res.setMsgCode(getMsgCodeStr((short) 4));
                res.setTag(msgId);
                break;
            case 0x0005: // 在线数据补传·
                res.setMsgCode(getMsgCodeStr((short) 6));
                res.setTag(msgId);
                break;
            case 0x0007: // 配料单控制器实时数据
                res.setMsgCode(getMsgCodeStr((short) 8));
                res.setTag(msgId);
                break;
            case 0x0015:// 二重磅远程标定信息回复
                res.setMsgCode(getMsgCodeStr((short) 22));
                res.setTag(msgId);
                break;
            case 0x0040:// 车辆完成上报
                res.setMsgCode(getMsgCodeStr((short) 65));

                //将处理车辆数据并返回给车辆，WS没有告警数据
                contentJson = msg.getParams().get("DataContent").toString();
                // DataContent has to hold a JSON object string; a missing key throws
                // NullPointerException at toString.
                jsonObject = JSONObject.parseObject(contentJson);
                jsonObject.remove("alarmCode");
                jsonObject.remove("alarmMsg");
                // The rest of the vehicle data is echoed unchanged once the two alarm keys are
                // gone.
                contentJson = jsonObject.toJSONString();
                // The reply keeps DataContent as a JSON string, and the resolver's encoder writes
                // that string as-is for code 65 and code 67.
                res.put("DataContent", contentJson);
                res.setTag(msgId);
                break;
            case 0x0042:// 车登记上报
                res.setMsgCode(getMsgCodeStr((short) 67));

                //将处理车辆数据并返回给车辆，WS没有告警数据
                contentJson = msg.getParams().get("DataContent").toString();
                jsonObject = JSONObject.parseObject(contentJson);
                jsonObject.remove("alarmCode");
                jsonObject.remove("alarmMsg");
                contentJson = jsonObject.toJSONString();
                res.put("DataContent", contentJson);
                res.setTag(msgId);

                break;
            case 0x0044:// 返回运单信息
                res.setMsgCode(getMsgCodeStr((short) 69));
                res.setTag(msgId);
                break;
            default:
                break;
        }

        // Codes without a case leave the reply code unset by this method, so nothing is sent for
        // them.
        if (!Strings.isNullOrEmpty(res.getMsgCode())) {
            msgSender.sendMsg(res);
        }

        return needThrowUp;

    }

    private String getMsgCodeStr(short msgCode) {
        return String.valueOf(msgCode);
    }

    private Map<String, Object> msg2Map(IMsg msg) {
        // Expects DataContent to hold a JSON string and parses it into a map.
        String jsonData = (String) msg.get("DataContent");
        Map<String, Object> map = JSON.parseObject(jsonData);
        return map;
    }

}
