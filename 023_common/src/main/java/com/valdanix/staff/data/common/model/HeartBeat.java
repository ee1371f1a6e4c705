/*
 * Mongo document for one device heartbeat, holding a message code and a Long heartbeat time, which
 * HeartBeatService compares numerically against the Long bounds passed to its range query.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 心跳记录
 */
@Document
public class HeartBeat extends BaseModel {

    private String msgCode;

    /***心跳时间***/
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
