/*
 * Maps one RFID patrol record to Mongo. It holds the guard id and address id, the device imei, the
 * Long time it was entered and free-text patrol information. It defines no index and keeps imei as
 * its own field beside whatever BaseModel provides.
 */
package com.valdanix.staff.dao.mongo.model;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * rfid数据表
 *
 */
@Document
public class RfidData extends BaseModel {

    /**
     * 巡更ID
     */
    private String guardId;

    /**
     * 地点ID
     */
    private String addressId;

    /**
     * imei
     */
    private String imei;

    /**
     * 录入时间
     */
    private Long rfidTime;

    /**
     * 巡更信息
     */
    private String information;


    public String getGuardId() {
        return guardId;
    }

    public void setGuardId(String guardId) {
        this.guardId = guardId;
    }

    /**
     * rfidTime is a boxed Long, so it stays null until set, and unboxing it unchecked throws
     * NullPointerException.
     */
    public Long getRfidTime() {
        return rfidTime;
    }

    public void setRfidTime(Long rfidTime) {
        this.rfidTime = rfidTime;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
