/*
 * Maps one received multimedia data packet to Mongo. It holds its own data id, the id of the
 * multimedia item it refers to, its type and format as Strings, and the Long time it was received.
 * It declares no compound index of its own.
 */
package com.valdanix.staff.dao.mongo.model;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 多媒体数据包表
 *
 */
@Document
public class MultimediaData extends BaseModel {


    /**
     * 多媒体数据ID
     */
    private String multiMediaDataId;

    /**
     * 多媒体数据接收时间
     */
    private Long multiMediaDataTime;

    /**
     * 多媒体ID
     */
    private String multiMediaId;

    /**
     * 多媒体数据类型
     */
    private String multiMediaDataType;

    /**
     * 多媒体数据格式
     */
    private String multiMediaDataFormat;

    public String getMultiMediaDataId() {
        return multiMediaDataId;
    }

    public void setMultiMediaDataId(String multiMediaDataId) {
        this.multiMediaDataId = multiMediaDataId;
    }

    /**
     * The receive time is a boxed Long, so it is null until set, and callers that unbox it must
     * check first.
     */
    public Long getMultiMediaDataTime() {
        return multiMediaDataTime;
    }

    public void setMultiMediaDataTime(Long multiMediaDataTime) {
        this.multiMediaDataTime = multiMediaDataTime;
    }

    public String getMultiMediaId() {
        return multiMediaId;
    }

    public void setMultiMediaId(String multiMediaId) {
        this.multiMediaId = multiMediaId;
    }

    public String getMultiMediaDataType() {
        return multiMediaDataType;
    }

    public void setMultiMediaDataType(String multiMediaDataType) {
        this.multiMediaDataType = multiMediaDataType;
    }

    public String getMultiMediaDataFormat() {
        return multiMediaDataFormat;
    }

    public void setMultiMediaDataFormat(String multiMediaDataFormat) {
        this.multiMediaDataFormat = multiMediaDataFormat;
    }
}
