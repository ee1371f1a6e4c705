/*
 * Records one heartbeat from a device as a message code and a Long time, stored in the collection
 * Spring Data names after the class. It is indexed by deviceId then heartBeatTime, so a device's
 * heartbeats can be fetched by time range.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * <p>
 * 设备心跳model
 * </P>
 */
@Document
@CompoundIndexes({@CompoundIndex(def = "{deviceId : 1, heartBeatTime : 1}", background = true)})
public class HeartBeat extends BaseModel {

    private String msgCode;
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
