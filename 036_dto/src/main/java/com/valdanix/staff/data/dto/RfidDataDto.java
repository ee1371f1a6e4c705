/*
 * Turns an attribute map into an RFID record for a device. getFromMap has BeanUtils copy guardId,
 * addressId, imei, rfidTime, information and createTime from same-named keys and logs and swallows
 * any failure. It then sets deviceId from the argument. The class holds deviceId itself rather
 * than extending AbstractStaffDataDto.
 */
package com.valdanix.staff.data.dto;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RfidDataDto {
    private static final Logger log = LoggerFactory.getLogger(RfidDataDto.class);

    private String deviceId;
    private String guardId;
    private String addressId;
    private String imei;
    /**
     * rfidTime and createTime are Long properties, so BeanUtils converts the map's values to Long
     * while populating.
     */
    private Long rfidTime;
    private String information;
    private Long createTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public static RfidDataDto getFromMap(String deviceId, Map<String, Object> attributes) {
        RfidDataDto entity = new RfidDataDto();
        // Keys with no matching property are skipped; setting deviceId afterwards makes the
        // argument win over a map entry of that name.
        try {
            BeanUtils.populate(entity, attributes);
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        entity.setDeviceId(deviceId);
        return entity;
    }
}
