/*
 * Describes one multimedia item reported by a device as a MongoDB document: its data id, its info
 * id, its time, its type and its format. getFromMap copies matching entries from an attribute map
 * onto the bean with BeanUtils and then sets the device id. Because of this, the map's keys must
 * match the property names exactly.
 */
package com.valdanix.staff.data.common.model;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class MultimediaData extends BaseModel  {
    private static final Logger LOGGER = LoggerFactory.getLogger(MultimediaData.class);
    /**
     * 多媒体数据id
     */
    private String multiMediaDataId;

    /**
     * 多媒体数据时间
     */
    private Long multiMediaDataTime;

    /**
     * 多媒体信息的id
     */
    private String multiMediaId;

    /**
     * 多媒体类型 照片，音频，视频
     */
    private String multiMediaDataType;

    /**
     * 图像格式
     */
    private String multiMediaDataFormat;


    /**
     * Keys must spell the property names exactly. For example, the key has to be multiMediaDataId
     * with both capitals; a key written as multimediaDataId is ignored and the field stays null.
     * Errors from populate are logged, and the partly filled entity is still returned with the
     * deviceId argument applied.
     */
    public static MultimediaData getFromMap(String deviceId,Map<String, Object> attributes ){
        MultimediaData entity = new MultimediaData();
        try {
            BeanUtils.populate(entity,attributes);
        } catch(Exception e) {
            LOGGER.error(e.toString(), e);
        }
        entity.setDeviceId(deviceId);
        return entity;
    }




    public String getMultiMediaDataId() {
        return multiMediaDataId;
    }

    public void setMultiMediaDataId(String multiMediaDataId) {
        this.multiMediaDataId = multiMediaDataId;
    }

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
