/*
 * Bean for a device record that still needs a position worked out from base-station and wifi
 * readings. Beside the inherited device fields it holds the reading time, the network codes, the
 * raw readings and the lookup outcome. Nothing here validates or defaults a value, so every boxed
 * field stays null until it is set.
 */
package com.valdanix.staff.data.dto;

import java.util.List;
import java.util.Map;

/**
 * 待基站定位的数据
 */
public class PositionBtsDto extends AbstractStaffDataDto {

    //定位时间
    private Long lbsTime;
    private Integer mcc;
    private Integer mnc;
    //已重试次数
    private Integer retryCount;
    /**
     * One untyped map per base-station reading. The class fixes no key set, so the code that fills
     * the list and the code that reads it must agree on the keys.
     */
    private List<Map<String, Object>> stationParams;
    /**
     * Wifi readings, in the same untyped one-map-per-reading form.
     */
    private List<Map<String, Object>> wifiParams;
    //定位结果
    private String result;

    public Long getLbsTime() {
        return lbsTime;
    }

    public void setLbsTime(Long lbsTime) {
        this.lbsTime = lbsTime;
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

    public List<Map<String, Object>> getStationParams() {
        return stationParams;
    }

    public void setStationParams(List<Map<String, Object>> stationParams) {
        this.stationParams = stationParams;
    }

    public List<Map<String, Object>> getWifiParams() {
        return wifiParams;
    }

    public void setWifiParams(List<Map<String, Object>> wifiParams) {
        this.wifiParams = wifiParams;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
