/*
 * Heartbeat DTO that adds a message code and a heartbeat time to the shared id, device and
 * occurrence fields.
 */
package com.valdanix.staff.data.dto;

/**
 * 设备心跳DTO
 */
public class HeartBeatDto extends AbstractStaffDataDto {

    //信息代码
    private String msgCode;
    //心跳时间
    private Long heartBeatTime;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public Long getHeartBeatTime() {
        return heartBeatTime;
    }

    public void setHeartBeatTime(Long heartBeatTime) {
        this.heartBeatTime = heartBeatTime;
    }
}
