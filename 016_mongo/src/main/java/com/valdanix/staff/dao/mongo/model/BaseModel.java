/*
 * Base fields shared by stored models: an id, the device id and the creation time.
 */
package com.valdanix.staff.dao.mongo.model;

import java.util.Date;

/**
 * 数据模型基类：编号、设备编号与创建时间
 */
public class BaseModel {

    private String id;

    private String deviceId;

    /**
     * java.util.Date, unlike the long timestamps used elsewhere.
     */
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
