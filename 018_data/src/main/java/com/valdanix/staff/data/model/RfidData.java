/*
 * Mongo document for one RFID read from a device: guard, address, IMEI, read time, free text and a
 * create time. getFromMap builds one from a message attribute map, RfidService.add stamps
 * createTime before saving, and RfidService.getList filters on deviceCode and rfidTime.
 */
package com.valdanix.staff.data.model;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class RfidData {

    @Id
    private String id;

    private String deviceCode;
    private String guardId;
    private String addressId;
    private String imei;
    /**
     * RfidService.getList range-filters and sorts on this value, so it must use the same unit as
     * the query bounds.
     */
    private Long rfidTime;
    private String information;

    /**
     * A Long that RfidService.add sets from System.currentTimeMillis(), where the sibling services
     * set a Date instead.
     */
    private Long createTime;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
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


    /**
     * Commons BeanUtils copies map entries onto bean properties with matching names. A conversion
     * failure is printed, and the entity is still returned with whatever was filled. deviceCode is
     * set afterwards, so deviceId always overrides any deviceCode key in the map.
     */
    public static RfidData getFromMap(String deviceId, Map<String, Object> attributes) {

        RfidData entity = new RfidData();

        try {
            BeanUtils.populate(entity, attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        entity.setDeviceCode(deviceId);

        return entity;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
