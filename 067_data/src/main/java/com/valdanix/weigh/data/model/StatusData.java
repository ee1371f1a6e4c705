/*
 * Stores StatusDataDto's fields in weigh_status together with ten more of its own. All are plain
 * properties with no checks or defaults.
 */
package com.valdanix.weigh.data.model;

import com.valdanix.weigh.data.dto.StatusDataDto;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 地磅状态数据
 */
@Document(collection = "weigh_status")
public class StatusData extends StatusDataDto {
    /**
     * Spring Data maps this field to _id; if it is left null, an id is generated when the document
     * is first saved.
     */
    private String id;
    /**
     * Codes and state are free text; nothing restricts them to known values.
     */
    private String termId;
    private String systemCode;
    private String disposeUnitCode;
    private String weightNo;
    private String dbType;
    private String gate;
    private String gateLocation;
    private String state;
    /**
     * Boxed Long, null when not reported; this class fixes no unit for it.
     */
    private Long occurTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getDisposeUnitCode() {
        return disposeUnitCode;
    }

    public void setDisposeUnitCode(String disposeUnitCode) {
        this.disposeUnitCode = disposeUnitCode;
    }

    public String getWeightNo() {
        return weightNo;
    }

    public void setWeightNo(String weightNo) {
        this.weightNo = weightNo;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getGateLocation() {
        return gateLocation;
    }

    public void setGateLocation(String gateLocation) {
        this.gateLocation = gateLocation;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
    }
}
