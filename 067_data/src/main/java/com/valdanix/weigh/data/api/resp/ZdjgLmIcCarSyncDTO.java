/*
 * Carries one car/card record of the external car sync service, as flat fields with paired getters
 * and setters and no logic. Every field uses a boxed or reference type, so an absent value stays
 * null instead of defaulting to 0 or false. Several concepts appear twice, as an identifier field
 * ending in InnerCode and a display-name field: area, transport unit, source unit and product
 * name.
 */
package com.valdanix.weigh.data.api.resp;

public class ZdjgLmIcCarSyncDTO {
    //业务系统id
    private String code;
    //合法请求标识
    private String icCodeInnerCode;
    //卡状态(0:正常,1:下卡)
    private String icStatus;
    //车辆ID
    private String carInnerCode;
    //车号
    private String carNo;
    //皮重
    private Float tareWeight;
    //司机
    private String driver;
    //司机电话
    private String driverPhone;
    //地区ID
    private String areaInnerCode;
    //地区名
    private String area;
    //运输单位标识
    private String transportUnitInnerCode;
    //运输单位名称
    private String transportUnit;
    //供应商标识
    private String sourceUnitInnerCode;
    //供应商名称
    private String sourceUnit;
    //品名名称标识
    private String productNameInnerCode;
    //品名名称
    private String productName;
    //送往地
    private String productToWhere;
    //是否允许进厂
    private Boolean canIn;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcCodeInnerCode() {
        return icCodeInnerCode;
    }

    public void setIcCodeInnerCode(String icCodeInnerCode) {
        this.icCodeInnerCode = icCodeInnerCode;
    }

    public String getIcStatus() {
        return icStatus;
    }

    public void setIcStatus(String icStatus) {
        this.icStatus = icStatus;
    }

    public String getCarInnerCode() {
        return carInnerCode;
    }

    public void setCarInnerCode(String carInnerCode) {
        this.carInnerCode = carInnerCode;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public Float getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(Float tareWeight) {
        this.tareWeight = tareWeight;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getAreaInnerCode() {
        return areaInnerCode;
    }

    public void setAreaInnerCode(String areaInnerCode) {
        this.areaInnerCode = areaInnerCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTransportUnitInnerCode() {
        return transportUnitInnerCode;
    }

    public void setTransportUnitInnerCode(String transportUnitInnerCode) {
        this.transportUnitInnerCode = transportUnitInnerCode;
    }

    public String getTransportUnit() {
        return transportUnit;
    }

    public void setTransportUnit(String transportUnit) {
        this.transportUnit = transportUnit;
    }

    public String getSourceUnitInnerCode() {
        return sourceUnitInnerCode;
    }

    public void setSourceUnitInnerCode(String sourceUnitInnerCode) {
        this.sourceUnitInnerCode = sourceUnitInnerCode;
    }

    public String getSourceUnit() {
        return sourceUnit;
    }

    public void setSourceUnit(String sourceUnit) {
        this.sourceUnit = sourceUnit;
    }

    public String getProductNameInnerCode() {
        return productNameInnerCode;
    }

    public void setProductNameInnerCode(String productNameInnerCode) {
        this.productNameInnerCode = productNameInnerCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductToWhere() {
        return productToWhere;
    }

    public void setProductToWhere(String productToWhere) {
        this.productToWhere = productToWhere;
    }

    /**
     * Because the field is a Boolean rather than a boolean, the accessor is named getCanIn, not
     * isCanIn, and it can return null when the value was never set.
     */
    public Boolean getCanIn() {
        return canIn;
    }

    public void setCanIn(Boolean canIn) {
        this.canIn = canIn;
    }
}
