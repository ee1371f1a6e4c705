/*
 * Stores one SOS event for a device, its type and its time, as a MongoDB document built from an
 * attribute map.
 */
package com.valdanix.staff.data.common.model;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class Sos extends BaseModel  {
    private static final Logger LOGGER = LoggerFactory.getLogger(Sos.class);
    /**
     * SOS类型 （长按，短按）
     */
    private String sosType;

    /**
     * SOS时间
     */
    private Long sosTime;

    /**
     * Copies the map entries whose keys match sosType or sosTime and converts them to the property
     * types. An exception is logged rather than thrown, and the deviceId argument is set last.
     */
    public static Sos getFromMap(String deviceId,Map<String, Object> attributes ){
        Sos sos = new Sos();
        try {
            BeanUtils.populate(sos,attributes);
        } catch(Exception e) {
            LOGGER.error(e.toString(), e);
        }
        sos.setDeviceId(deviceId);
        return sos;
    }




    public String getSosType() {
        return sosType;
    }

    public void setSosType(String sosType) {
        this.sosType = sosType;
    }

    public Long getSosTime() {
        return sosTime;
    }

    public void setSosTime(Long sosTime) {
        this.sosTime = sosTime;
    }
}
