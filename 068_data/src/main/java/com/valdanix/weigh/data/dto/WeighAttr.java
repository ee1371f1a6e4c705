/*
 * Holds one weighing record as a serializable transfer object: units and their inner codes,
 * vehicle, driver and card details, gross, tare and net weights kept as text, photo links,
 * transport plan data, source and operation flags and inspection results. The static factory
 * createFromMapData fills most of these from a key-value map whose keys match the field names. It
 * turns each present value into its string form and parses the tare and gross times with the
 * shared date pattern into epoch milliseconds. The public constants give the codes stored in
 * dataSource and dataOperate; the rest is getters, setters and a field-by-field toString.
 */
package com.valdanix.weigh.data.dto;

import com.valdanix.device.data.dto.BaseDto;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * 称重属性信息
 */
public class WeighAttr extends BaseDto implements Serializable {

    /**
     * Shared date pattern for the reported tareTime and grossTime strings; createFromMapData reads
     * only its pattern and parses with its own copy, because a SimpleDateFormat changes internal
     * state while it parses.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * of this class fail to deserialize.
     */
    private static final long serialVersionUID = 3736649183086931516L;

    /**
     * Not filled by createFromMapData, so it stays null until a caller sets it.
     */
    private String weighId; // 关系id

    private String systemCode; // 保留字段

    private String sourceUnit; // 车辆所属单位

    private String handleUnitInnerCode; // 内码，计量单位内码

    private String memo; // 备注

    private String no; // 编号，后缀是时间

    private String sourceUnitInnerCode; // 内码，出车单位内码

    private String transportUnitInnerCode; // 内码，运输单位内码

    /**
     * createFromMapData reads this from the map key "term_id", matching the field name as written
     * rather than a camel-case form.
     */
    private String term_id; // 称重设备id

    private String areaInnerCode; // 内码,硬件所在小区内码

    private String area; // 中文，硬件所在小区

    private String weightNo; // 称重编号

    private String icCodeInnerCode; // 内码

    private String driver; // 司机

    private String icCode; // IC卡编号

    private String url1; // 图片url_1

    private String url2; // 图片url_2

    private String url3; // 图片url_3

    private String url4; // 图片url_4

    private String disposeUnitCode; // 称重上报的处置单位内码，确定唯一一条

    private String weighMan; // 称重扫描枪扫码负责人

    private String carInnerCode; // 内码，车辆内码

    /**
     * The tare, gross and net weights are stored as text exactly as reported; createFromMapData
     * takes each value's toString, so a numeric 12.5 arrives as "12.5", and nothing in this class
     * derives netWeight from gross and tare.
     */
    private String tareWeight; // 皮重

    private String handleUnit; // 计量单位

    private String grossWeight; // 毛重

    private String netWeight; // 净重

    private String carNo; // 车牌号

    private String productNameInnerCode; // 内码,产品名称内码

    private String transportUnit; // 中文，运输单位

    private String productName; // 中文，产品名称

    /**
     * Epoch milliseconds parsed by createFromMapData in the JVM's default time zone; it is 0 when
     * the map has no tareTime value, which cannot be told apart from a parsed instant at the epoch
     * itself.
     */
    private long tareTime; // 皮重的时间戳，上报时候为字符串类型。

    /**
     * Filled the same way as tareTime, from the grossTime key, and 0 when that key is absent.
     */
    private long grossTime; // 毛重的时间戳，上报时候为字符串类型。

    private String productToWhere; // 中文，产品流向

    /**
     * The transport fields from here through transportFillTime are never read from the map by
     * createFromMapData, so they keep null or 0 unless set directly.
     */
    private String transportId; // 运输信息id

    private String transportCode;   //运输计划编号

    private String transportName;   //运输计划名称

    private String transportRecordId;   //运输记录id

    private long transportTime; // 运输计划的时间戳，上报时候为字符串类型。

    private String transportIdenty; // 运输计划唯一标示

    private long transportFillTime; // 运输备案过期时间

    /**
     * createFromMapData leaves this null; the code values it is compared against are
     * DATA_SOURCE_DAS and DATA_SOURCE_MAN below.
     */
    private String dataSource; // 数据来源"0" 标识平台上报" 1"标识人工录入

    /**
     * Also left null by createFromMapData; the DATA_OPERATE_ constants below give its three codes,
     * and nothing in this class checks that the stored value is one of them.
     */
    private String dataOperate; // 数据标识"0" 新增 "1" 修改 "2" 删除

    //督察结果相关
    private Long monitorTime;   //入网结果检查时间
    /**
     * monitorTime above is a boxed Long, so unlike the primitive time fields it can be null; none
     * of the four monitor fields are filled by createFromMapData.
     */
    private String monitorSource; //入网结果数据来源
    private String monitorResult; //入网结果检查结果
    private String monitorComment;    //入网结果检查评论

    /**
     * These codes are Strings, so compare dataSource against them with equals rather than ==.
     */
    public static final String DATA_SOURCE_DAS = "0";    // 平台接口

    public static final String DATA_SOURCE_MAN = "1";    // 人工录入

    public static final String DATA_OPERATE_ADD = "0";// 新增

    public static final String DATA_OPERATE_UPDATE = "1";// 修改

    public static final String DATA_OPERATE_DELETE = "2";// 删除

    /**
     * 将map类型数据转换为称重attr对象
     */
    public static WeighAttr createFromMapData(Map<String, Object> datas) throws ParseException {
        // A null map yields null rather than an empty object, so callers get null back and must
        // check before use.
        if (datas == null) {
            return null;
        }
        // For every key below, an absent key and a key mapped to null both leave the field null,
        // because get returns null in both cases; any other value type is accepted and stored
        // through its toString.
        WeighAttr weighAttr = new WeighAttr();
        weighAttr.setTerm_id(datas.get("term_id") != null ? datas.get("term_id").toString() : null);
        weighAttr.setArea(datas.get("area") != null ? datas.get("area").toString() : null);
        weighAttr.setAreaInnerCode(datas.get("areaInnerCode") != null ? datas.get("areaInnerCode").toString() : null);
        weighAttr.setCarInnerCode(datas.get("carInnerCode") != null ? datas.get("carInnerCode").toString() : null);
        weighAttr.setCarNo(datas.get("carNo") != null ? datas.get("carNo").toString() : null);
        weighAttr.setDisposeUnitCode(
                datas.get("disposeUnitCode") != null ? datas.get("disposeUnitCode").toString() : null);
        weighAttr.setDriver(datas.get("driver") != null ? datas.get("driver").toString() : null);
        weighAttr.setGrossWeight(datas.get("grossWeight") != null ? datas.get("grossWeight").toString() : null);
        weighAttr.setHandleUnit(datas.get("handleUnit") != null ? datas.get("handleUnit").toString() : null);
        weighAttr.setHandleUnitInnerCode(
                datas.get("handleUnitInnerCode") != null ? datas.get("handleUnitInnerCode").toString() : null);
        weighAttr.setIcCode(datas.get("icCode") != null ? datas.get("icCode").toString() : null);
        weighAttr.setIcCodeInnerCode(
                datas.get("icCodeInnerCode") != null ? datas.get("icCodeInnerCode").toString() : null);
        weighAttr.setMemo(datas.get("memo") != null ? datas.get("memo").toString() : null);
        weighAttr.setNetWeight(datas.get("netWeight") != null ? datas.get("netWeight").toString() : null);
        weighAttr.setNo(datas.get("no") != null ? datas.get("no").toString() : null);
        weighAttr.setProductName(datas.get("productName") != null ? datas.get("productName").toString() : null);
        weighAttr.setProductNameInnerCode(
                datas.get("productNameInnerCode") != null ? datas.get("productNameInnerCode").toString() : null);
        weighAttr.setNetWeight(datas.get("netWeight") != null ? datas.get("netWeight").toString() : null);
        weighAttr.setSourceUnit(datas.get("sourceUnit") != null ? datas.get("sourceUnit").toString() : null);
        weighAttr.setSourceUnitInnerCode(
                datas.get("sourceUnitInnerCode") != null ? datas.get("sourceUnitInnerCode").toString() : null);
        weighAttr.setSystemCode(datas.get("systemCode") != null ? datas.get("systemCode").toString() : null);
        weighAttr.setTareWeight(datas.get("tareWeight") != null ? datas.get("tareWeight").toString() : null);
        weighAttr.setTransportUnit(datas.get("transportUnit") != null ? datas.get("transportUnit").toString() : null);
        weighAttr.setTransportUnitInnerCode(
                datas.get("transportUnitInnerCode") != null ? datas.get("transportUnitInnerCode").toString() : null);
        weighAttr.setIcCode(datas.get("icCode") != null ? datas.get("icCode").toString() : null);
        weighAttr.setIcCodeInnerCode(
                datas.get("icCodeInnerCode") != null ? datas.get("icCodeInnerCode").toString() : null);
        weighAttr.setUrl1(datas.get("url1") != null ? datas.get("url1").toString() : null);
        weighAttr.setUrl2(datas.get("url2") != null ? datas.get("url2").toString() : null);
        weighAttr.setUrl3(datas.get("url3") != null ? datas.get("url3").toString() : null);
        weighAttr.setUrl4(datas.get("url4") != null ? datas.get("url4").toString() : null);
        weighAttr.setWeighMan(datas.get("weighMan") != null ? datas.get("weighMan").toString() : null);
        weighAttr.setWeightNo(datas.get("weightNo") != null ? datas.get("weightNo").toString() : null);
        // A fresh formatter per call keeps parse state local to this call; built this way it is
        // lenient and uses the default time zone and locale, so an out-of-range field such as
        // minute 61 rolls over into the next hour instead of failing.
        SimpleDateFormat format = new SimpleDateFormat(sdf.toPattern());
        // The value must be text in year-month-day hour:minute:second form; a number such as epoch
        // milliseconds is turned into text first and fails to parse. A ParseException leaves this
        // method, so no object is returned, and any text after a matched prefix is ignored.
        weighAttr.setTareTime(datas.get("tareTime") != null ? format.parse(datas.get("tareTime").toString()).getTime() : 0);
        weighAttr.setGrossTime(
                datas.get("grossTime") != null ? format.parse(datas.get("grossTime").toString()).getTime() : 0);
        weighAttr.setProductToWhere(
                datas.get("productToWhere") != null ? datas.get("productToWhere").toString() : null);

        // Fields with no key read above (weighId, the transport plan fields, dataSource,
        // dataOperate and the monitor fields) keep their defaults: null, or 0 for the primitive
        // long times.
        return weighAttr;
    }

    public String getWeighId() {
        return weighId;
    }

    public void setWeighId(String weighId) {
        this.weighId = weighId;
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

    /**
     * The getter keeps the underscore, so bean introspection derives the property name term_id
     * from it.
     */
    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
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

    /**
     * Returns 0 when no tare time was given to createFromMapData or set directly.
     */
    public long getTareTime() {
        return tareTime;
    }

    public void setTareTime(long tareTime) {
        this.tareTime = tareTime;
    }

    public long getGrossTime() {
        return grossTime;
    }

    public void setGrossTime(long grossTime) {
        this.grossTime = grossTime;
    }

    public String getProductToWhere() {
        return productToWhere;
    }

    public void setProductToWhere(String productToWhere) {
        this.productToWhere = productToWhere;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDataOperate() {
        return dataOperate;
    }

    public void setDataOperate(String dataOperate) {
        this.dataOperate = dataOperate;
    }

    /**
     * Returns the shared formatter itself, not a copy: a pattern changed through it with
     * applyPattern carries into later createFromMapData calls, which copy only the pattern, while
     * a time zone set on it does not.
     */
    public static SimpleDateFormat getSdf() {
        return sdf;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public String getTransportCode() {
        return transportCode;
    }

    public void setTransportCode(String transportCode) {
        this.transportCode = transportCode;
    }

    public String getTransportName() {
        return transportName;
    }

    public void setTransportName(String transportName) {
        this.transportName = transportName;
    }

    public String getTransportRecordId() {
        return transportRecordId;
    }

    public void setTransportRecordId(String transportRecordId) {
        this.transportRecordId = transportRecordId;
    }

    /**
     * Stays 0 unless set directly, because createFromMapData never fills it.
     */
    public long getTransportTime() {
        return transportTime;
    }

    public void setTransportTime(long transportTime) {
        this.transportTime = transportTime;
    }

    public String getTransportIdenty() {
        return transportIdenty;
    }

    public void setTransportIdenty(String transportIdenty) {
        this.transportIdenty = transportIdenty;
    }

    public long getTransportFillTime() {
        return transportFillTime;
    }

    public void setTransportFillTime(long transportFillTime) {
        this.transportFillTime = transportFillTime;
    }

    /**
     * May return null, so unboxing the result into a long without a check throws
     * NullPointerException.
     */
    public Long getMonitorTime() {
        return monitorTime;
    }

    public void setMonitorTime(Long monitorTime) {
        this.monitorTime = monitorTime;
    }

    public String getMonitorSource() {
        return monitorSource;
    }

    public void setMonitorSource(String monitorSource) {
        this.monitorSource = monitorSource;
    }

    public String getMonitorResult() {
        return monitorResult;
    }

    public void setMonitorResult(String monitorResult) {
        this.monitorResult = monitorResult;
    }

    public String getMonitorComment() {
        return monitorComment;
    }

    public void setMonitorComment(String monitorComment) {
        this.monitorComment = monitorComment;
    }

    @Override
    public String toString() {
        // Lists only the fields declared in this class, not any inherited from BaseDto; String
        // fields appear inside single quotes, so a null one prints as 'null', while the long and
        // Long fields print unquoted.
        return "WeighAttr{" +
                "weighId='" + weighId + '\'' +
                ", systemCode='" + systemCode + '\'' +
                ", sourceUnit='" + sourceUnit + '\'' +
                ", handleUnitInnerCode='" + handleUnitInnerCode + '\'' +
                ", memo='" + memo + '\'' +
                ", no='" + no + '\'' +
                ", sourceUnitInnerCode='" + sourceUnitInnerCode + '\'' +
                ", transportUnitInnerCode='" + transportUnitInnerCode + '\'' +
                ", term_id='" + term_id + '\'' +
                ", areaInnerCode='" + areaInnerCode + '\'' +
                ", area='" + area + '\'' +
                ", weightNo='" + weightNo + '\'' +
                ", icCodeInnerCode='" + icCodeInnerCode + '\'' +
                ", driver='" + driver + '\'' +
                ", icCode='" + icCode + '\'' +
                ", url1='" + url1 + '\'' +
                ", url2='" + url2 + '\'' +
                ", url3='" + url3 + '\'' +
                ", url4='" + url4 + '\'' +
                ", disposeUnitCode='" + disposeUnitCode + '\'' +
                ", weighMan='" + weighMan + '\'' +
                ", carInnerCode='" + carInnerCode + '\'' +
                ", tareWeight='" + tareWeight + '\'' +
                ", handleUnit='" + handleUnit + '\'' +
                ", grossWeight='" + grossWeight + '\'' +
                ", netWeight='" + netWeight + '\'' +
                ", carNo='" + carNo + '\'' +
                ", productNameInnerCode='" + productNameInnerCode + '\'' +
                ", transportUnit='" + transportUnit + '\'' +
                ", productName='" + productName + '\'' +
                ", tareTime=" + tareTime +
                ", grossTime=" + grossTime +
                ", productToWhere='" + productToWhere + '\'' +
                ", transportId='" + transportId + '\'' +
                ", transportCode='" + transportCode + '\'' +
                ", transportName='" + transportName + '\'' +
                ", transportRecordId='" + transportRecordId + '\'' +
                ", transportTime=" + transportTime +
                ", transportIdenty='" + transportIdenty + '\'' +
                ", transportFillTime=" + transportFillTime +
                ", dataSource='" + dataSource + '\'' +
                ", dataOperate='" + dataOperate + '\'' +
                ", monitorTime=" + monitorTime +
                ", monitorSource='" + monitorSource + '\'' +
                ", monitorResult='" + monitorResult + '\'' +
                ", monitorComment='" + monitorComment + '\'' +
                '}';
    }
}
