/*
 * Records one RFID check-in from a device as a MongoDB document: the check-in point, an imei, the
 * check-in time and extra information. getFromMap fills it from an attribute map by property name
 * and then sets the device id.
 */
package com.valdanix.staff.data.common.model;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class RfidData extends BaseModel  {
    private static final Logger LOGGER = LoggerFactory.getLogger(RfidData.class);
    private String guardId;
    /**
     * 签到点id
     */
    private String addressId;

    private String imei;

    /**
     * 签到时间
     */
    private Long rfidTime;

    /**
     * 补充信息
     */
    private String information;

    /**
     * An imei key in the map fills the imei field, while deviceId comes only from the argument, so
     * the two values are set independently. Keys without a matching property are skipped. Any
     * populate exception is logged, and the partly filled entity is returned.
     */
    public static RfidData getFromMap(String deviceId,Map<String, Object> attributes ){
        RfidData entity = new RfidData();
        try {
            BeanUtils.populate(entity,attributes);
        } catch(Exception e) {
            LOGGER.error(e.toString(), e);
        }
        entity.setDeviceId(deviceId);
        return entity;
    }




    public String getGuardId() {
        return guardId;
    }

    public void setGuardId(String guardId) {
        this.guardId = guardId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public Long getRfidTime() {
        return rfidTime;
    }

    public void setRfidTime(Long rfidTime) {
        this.rfidTime = rfidTime;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }
}
