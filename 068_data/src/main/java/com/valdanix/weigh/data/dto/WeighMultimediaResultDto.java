/*
 * Carries one multimedia report for a weighing record: the device, disposal unit, filing and
 * weighing numbers, vehicle plate and report time, plus a map of audio and video file links, as
 * plain state with getters and setters.
 */
package com.valdanix.weigh.data.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * It implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class shape and any field change alters it.
 */
public class WeighMultimediaResultDto implements Serializable {

    // 硬件ID
    private String deviceId;

    // 处置单位
    private String disposeUnitCode;

    // 备案编号
    private String no;

    // 称重编号
	private String weightNo;

    // 保留字段
    private String systemCode;

    // 车辆牌号
    private String carNo;

    // 上报的数据时间
    private Long time;

    // 音视频文件Url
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

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * Returns the stored map itself, so changes a caller makes to it show up in this object; it is
     * null until setUrl is called.
     */
    public Map<String, String> getUrl() {
        return url;
    }

    public void setUrl(Map<String, String> url) {
        this.url = url;
    }
}
