/*
 * Maps one heartbeat record, a message code String and a Long heartbeat time, to Mongo. @Document
 * sets no name, so the collection is the one Spring Data derives from the class name.
 */
package com.valdanix.staff.dao.mongo.model;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 心跳表
 *
 */
@Document
@CompoundIndexes({
        // Compound index on deviceId then heartBeatTime, matching per-device time-range queries.
        @CompoundIndex(def = "{deviceId : 1, heartBeatTime : 1}")
})
public class HeartBeat extends BaseModel {

    /**
     * 信息代码
     */
    private String msgCode;

    /**
     * 心跳时间
     */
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
