/*
 * Serializable holder for the multimedia data of one weighing record: device, station code, box or
 * plate number, weighing record code, source system and a map of URLs. Each field is read and
 * written through a plain accessor pair with no checks, so any value, null included, is kept as
 * given.
 */
package com.valdanix.weigh.data.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description 多媒体数据实体类
 */
public class WeighMultimediaResultDto implements Serializable{

    /*设备编号*/
    private String deviceId;
    /*计量站标识*/
    private String disposeUnitCode;
    /*电子表箱号/车牌号*/
    private String no;
    /*称重记录编码*/
    private String weightNo;
    /*接入系统*/
    private String systemCode;
    /*url地址*/
    private Map<String, String> url;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDisposeUnitCode() {
        return disposeUnitCode;
    }

    public void setDisposeUnitCode(String disposeUnitCode) {
        this.disposeUnitCode = disposeUnitCode;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getWeightNo() {
        return weightNo;
    }

    public void setWeightNo(String weightNo) {
        this.weightNo = weightNo;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public Map<String, String> getUrl() {
        return url;
    }

    /**
     * Keeps the caller's map reference itself, so later changes to that map show through getUrl.
     */
    public void setUrl(Map<String, String> urls) {
        this.url = urls;
    }

}
