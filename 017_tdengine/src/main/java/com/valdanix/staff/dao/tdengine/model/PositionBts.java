/*
 * Plain row object for the base-station super table, read by IPositionBtsReadMapper and converted
 * by ModelUtils.getPositionBtsDto. Station and WiFi parameters are held as JSON array text and
 * parsed into lists of maps for the DTO. The dates become epoch milliseconds, mcc, mnc and
 * retryCount pass through as Integers, and createTime is not copied.
 */
package com.valdanix.staff.dao.tdengine.model;

import java.util.Date;

/**
 * 基站定位（超级表 position_bts），deviceId 为标签
 */
public class PositionBts {

    private String deviceId;

    private Date lbsTime;

    private Date occurTime;

    private Date createTime;

    private Integer mcc;

    private Integer mnc;

    /**
     * The value IPositionBtsReadMapper.findList compares with its retry limit. Boxed, so a missing
     * column stays null.
     */
    private Integer retryCount;

    /**
     * JSON array text. A null column gives a null list in the DTO, while malformed text makes
     * fastjson throw during conversion.
     */
    private String stationParams;

    private String wifiParams;

    /**
     * Copied to the DTO as raw text, without parsing.
     */
    private String result;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getLbsTime() {
        return lbsTime;
    }

    public void setLbsTime(Date lbsTime) {
        this.lbsTime = lbsTime;
    }

    public Date getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getMcc() {
        return mcc;
    }

    public void setMcc(Integer mcc) {
        this.mcc = mcc;
    }

    public Integer getMnc() {
        return mnc;
    }

    public void setMnc(Integer mnc) {
        this.mnc = mnc;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public String getStationParams() {
        return stationParams;
    }

    public void setStationParams(String stationParams) {
        this.stationParams = stationParams;
    }

    public String getWifiParams() {
        return wifiParams;
    }

    public void setWifiParams(String wifiParams) {
        this.wifiParams = wifiParams;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
