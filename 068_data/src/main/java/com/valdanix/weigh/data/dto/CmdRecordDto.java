/*
 * Mutable record of one terminal command, carrying the terminal and system ids, units, vehicle,
 * driver, product, weights and picture URLs that IWeighDataService.sendAddCmd and sendUpdataCmd
 * receive. Jackson serializes the unannotated fields under their own names. operateType, result,
 * msg, createTime and responseTime are marked @JsonIgnore, so they exist only on the Java side.
 * Each field starts null and has a plain get/set pair.
 */
package com.valdanix.weigh.data.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CmdRecordDto {
    /**
     * termId has no annotation, so Jackson both writes it to JSON and reads it from JSON.
     */
    private String termId;      //终端ID
    @JsonIgnore
    private String operateType; //操作类型
    /**
     * result is hidden from JSON like operateType, so setResult is the only way it gets a value.
     */
    @JsonIgnore
    private String result;      //返回标识
    /**
     * msg is also kept out of JSON and is set only through setMsg.
     */
    @JsonIgnore
    private String msg;         //返回消息
    private String systemCode;  //所属系统标识
    private String sourceUnit;  //来源单位
    private String handleUnitInnerCode; //处理单位编码
    /**
     * memo and no have no annotation, so they appear in JSON under exactly these names.
     */
    private String memo;
    private String no;
    private String sourceUnitInnerCode;
    private String transportUnitInnerCode;
    private String areaInnerCode;
    private String area;
    private String weightNo;
    private String icCodeInnerCode;
    private String driver;
    private String icCode;
    /**
     * Four fixed picture URL slots. An absent picture leaves its slot null, and Jackson by default
     * writes it as null unless the mapper is set to skip nulls.
     */
    private String url1; // 图片url1
    private String url2;
    private String url3;
    private String url4;
    private String disposeUnitCode;
    private String weighMan;
    private String carInnerCode; // 车辆编码
    /**
     * The weights are kept as strings, so this class checks no unit, scale or number, and nothing
     * here ties netWeight to grossWeight minus tareWeight.
     */
    private String tareWeight; // 皮重
    private String handleUnit; // 处理单位
    private String grossWeight; // 毛重
    private String netWeight; // 净重
    private String carNo; // 车牌号
    private String productNameInnerCode; // 产品名称编码
    private String transportUnit; // 运输单位
    private String productName; // 产品名称
    /**
     * tareTime and grossTime are strings here, unlike the Long createTime and responseTime.
     * QueryConditionInfo, however, parses query values for fields named tareTime and grossTime as
     * long numbers.
     */
    private String tareTime; // 皮重时间
    private String grossTime; // 毛重时间
    /**
     * createTime and responseTime are hidden from JSON too, so these timestamps never leave the
     * service in a payload. As boxed Long values they stay null until set.
     */
    @JsonIgnore
    private Long createTime;    //开始下达时间
    @JsonIgnore
    private Long responseTime;  //设备返回时间

    /**
     * The accessors below store and return values with no validation. Jackson uses them for every
     * property that is not ignored.
     */
    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getSourceUnit() {
        return sourceUnit;
    }

    public void setSourceUnit(String sourceUnit) {
        this.sourceUnit = sourceUnit;
    }

    public String getHandleUnitInnerCode() {
        return handleUnitInnerCode;
    }

    public void setHandleUnitInnerCode(String handleUnitInnerCode) {
        this.handleUnitInnerCode = handleUnitInnerCode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSourceUnitInnerCode() {
        return sourceUnitInnerCode;
    }

    public void setSourceUnitInnerCode(String sourceUnitInnerCode) {
        this.sourceUnitInnerCode = sourceUnitInnerCode;
    }

    public String getTransportUnitInnerCode() {
        return transportUnitInnerCode;
    }

    public void setTransportUnitInnerCode(String transportUnitInnerCode) {
        this.transportUnitInnerCode = transportUnitInnerCode;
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

    public String getWeightNo() {
        return weightNo;
    }

    public void setWeightNo(String weightNo) {
        this.weightNo = weightNo;
    }

    public String getIcCodeInnerCode() {
        return icCodeInnerCode;
    }

    public void setIcCodeInnerCode(String icCodeInnerCode) {
        this.icCodeInnerCode = icCodeInnerCode;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getIcCode() {
        return icCode;
    }

    public void setIcCode(String icCode) {
        this.icCode = icCode;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getUrl3() {
        return url3;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
    }

    public String getUrl4() {
        return url4;
    }

    public void setUrl4(String url4) {
        this.url4 = url4;
    }

    public String getDisposeUnitCode() {
        return disposeUnitCode;
    }

    public void setDisposeUnitCode(String disposeUnitCode) {
        this.disposeUnitCode = disposeUnitCode;
    }

    public String getWeighMan() {
        return weighMan;
    }

    public void setWeighMan(String weighMan) {
        this.weighMan = weighMan;
    }

    public String getCarInnerCode() {
        return carInnerCode;
    }

    public void setCarInnerCode(String carInnerCode) {
        this.carInnerCode = carInnerCode;
    }

    public String getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(String tareWeight) {
        this.tareWeight = tareWeight;
    }

    public String getHandleUnit() {
        return handleUnit;
    }

    public void setHandleUnit(String handleUnit) {
        this.handleUnit = handleUnit;
    }

    public String getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getProductNameInnerCode() {
        return productNameInnerCode;
    }

    public void setProductNameInnerCode(String productNameInnerCode) {
        this.productNameInnerCode = productNameInnerCode;
    }

    public String getTransportUnit() {
        return transportUnit;
    }

    public void setTransportUnit(String transportUnit) {
        this.transportUnit = transportUnit;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTareTime() {
        return tareTime;
    }

    public void setTareTime(String tareTime) {
        this.tareTime = tareTime;
    }

    public String getGrossTime() {
        return grossTime;
    }

    public void setGrossTime(String grossTime) {
        this.grossTime = grossTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Long responseTime) {
        this.responseTime = responseTime;
    }
}
