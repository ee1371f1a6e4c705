/*
 * Serializable bean that carries one batch of data values together with a device id, two code
 * strings and a time value. The class adds no checks: the setters store whatever they are given,
 * and null is allowed everywhere.
 */
package com.valdanix.opc.data.dto;

import java.io.Serializable;
import java.util.Map;

public class SimpleDataDto implements Serializable {

    /**
     * Values are typed as Object, so any kind of value may be stored under a key.
     */
    private Map<String,Object> datas;

    private String deviceId;

    private String disposeCode;

    private String systemCode;

    private Long time;

    /**
     * Leaves every field null until a setter is called.
     */
    public SimpleDataDto() {
    }

    public Map<String, Object> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's own map rather than a copy, so the caller's later changes to that map
     * show through here.
     */
    public void setDatas(Map<String, Object> datas) {
        this.datas = datas;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDisposeCode() {
        return disposeCode;
    }

    public void setDisposeCode(String disposeCode) {
        this.disposeCode = disposeCode;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // With datas {a=1} and only deviceId d1 set, this prints SimpleDataDto{datas={a=1},
        // deviceId='d1', disposeCode='null', systemCode='null', time=null}.
        return "SimpleDataDto{" +
                "datas=" + datas +
                ", deviceId='" + deviceId + '\'' +
                ", disposeCode='" + disposeCode + '\'' +
                ", systemCode='" + systemCode + '\'' +
                ", time=" + time +
                '}';
    }

}
