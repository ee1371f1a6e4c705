/*
 * Sends commands to devices and records their acknowledgements. send looks up the device's online
 * status through the DMS client and leaves storing and delivering the command to
 * ICmdSendDataService, passing that status along. handleMessage parses Kafka JSON and unwraps the
 * device message. It routes the message by source device type and then by message code. For a
 * recognized acknowledgement it marks the send record SEND_SUCCESS, using an id made of the device
 * id, an underscore and the command code.
 */
package com.valdanix.staff.cmd.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.entity.DeviceStatus;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.staff.cmd.model.mongo.SendRecord;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * staff 发送服务类
 */
@Service
public class StaffCmdSendService {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(StaffCmdSendService.class);
    public static final String Splitter = "_";

    @Autowired
    private ICmdSendDataService cmdSendDataService;

    @Autowired
    private IDmsFeignClient dmsFeignClient;


    /**
     * 发送消息
     * @param targetDeviceType 目标工控机类型
     * @param targetDeviceId 目标工控机ID
     * @param msgCode 消息编码
     * @param paramMap 消息参数
     * @param standardTimes 标准发送次数
     */
    public void send(String targetDeviceType, String targetDeviceId, String msgCode, Map<String, Object> paramMap,int standardTimes) {
        LOGGER.info("targetDeviceType[{}] targetDeviceId[{}] msgCode[{}] paramMap[{}] start",
                targetDeviceType, targetDeviceId, msgCode, paramMap);
        // Joins type and id back into the full device id that the DMS status lookup uses,
        // reversing the split the controller makes.
        String deviceId = targetDeviceType + targetDeviceId;

        DeviceStatus deviceStatus = (DeviceStatus) dmsFeignClient.getDeviceStatus(deviceId).getRet();
        cmdSendDataService.send(targetDeviceType, targetDeviceId, msgCode, paramMap,standardTimes,deviceStatus);



    }

    /**
     * 处理 kafka 消息处理
     *
     * @param topic 消息主题
     * @param jsonMsg json格式的消息
     */
    public void handleMessage(String topic, String jsonMsg) {
        // Input that parses to null, such as the JSON literal null, is logged and ignored.
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);

        if (wrap == null) {
            LOGGER.error("received msg is not CacheMsgWrap type");
            return;
        }

        IMsg msg = wrap.getMsg();
        if (msg == null) {
            LOGGER.error("received DeviceMessage is null");
            return;
        }

        processMsg(msg);
    }


    /**
     * 消息处理
     *
     * @param iMsg iMsg
     */
    private void processMsg(IMsg iMsg) {
        String deviceType = iMsg.getSourceDeviceType();
        // A null source type makes the switch throw NullPointerException. Unknown types fall to
        // the default and are ignored.
        switch (deviceType) {
            case "XMZZZ":
                processXm(iMsg);
                break;
            case "PEIQI":
                processPeiqi(iMsg);
                break;
            case "A20SS":
                processA20s(iMsg);
                break;
            default:
                break;
        }

    }

    /**
     * a20s 消息处理
     *
     * @param iMsg
     */
    private void processA20s(IMsg iMsg) {
        String msgCode = iMsg.getMsgCode();


    }

    /**
     * peiqi 消息处理
     * @param iMsg
     */
    private void processPeiqi(IMsg iMsg) {
        String msgCode = iMsg.getMsgCode();
        switch (msgCode) {
            case "0000":
                processPeiqiGeneralRes(iMsg);
                break;
            default:
                break;


        }

    }

    private void processPeiqiGeneralRes(IMsg iMsg) {
        Map<String, Object> paramMap = iMsg.getParams();
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
        // A general response carries the code of the command it acknowledges. If ackPacketCode is
        // missing, the toString call throws.
        String ackMsgCode = paramMap.get("ackPacketCode").toString();
        switch (ackMsgCode) {
            case "A308":
                // For device PEIQI0007 this yields PEIQI0007_A308. updateStatus can reach a record
                // only if it is stored under an id of this form.
                String id = deviceId + Splitter + "A308";
                LOGGER.info("update {} status", id);
                cmdSendDataService.updateStatus(id, SendRecord.SEND_SUCCESS);
                break;
            default:
                break;


        }

    }

    /**
     * 小默 消息处理
     *
     * @param iMsg
     */
    private void processXm(IMsg iMsg) {
        String msgCode = iMsg.getMsgCode();
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();

        switch (msgCode) {
            case "0016":
                // Reply code 0016 marks the record whose id ends in A016, for example XMZZZ12_A016
                // for device XMZZZ12.
                String id = deviceId + Splitter + "A016";
                LOGGER.info("update {} status", id);
                cmdSendDataService.updateStatus(id, SendRecord.SEND_SUCCESS);
                break;
            default:
                break;

        }

    }
}
