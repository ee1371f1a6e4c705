/*
 * Carries one weighing record: unit, vehicle, card and product codes, weights and photo URLs as
 * strings, plus tare and gross times as epoch milliseconds. createFromMapData builds it from a
 * map, reading each field under the key equal to the field name, turning present values into text
 * with toString and absent ones into null, and parsing the two times from text. weighId,
 * dataSource and dataOperate are not filled by that builder and are left to the setters, with the
 * public constants giving the codes for data source and data operation. Being Serializable, its
 * field set and serialVersionUID fix the serialized form.
 */
package com.valdanix.weigh.data.dto;

import com.valdanix.device.data.dto.BaseDto;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * DESC
 * 过磅数据传输类
 */
public class WeighAttr extends BaseDto implements Serializable {

    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3736649183086931516L;

    /**
     * No map key in createFromMapData fills this, so it stays null until setWeighId is called.
     */
    private String weighId;// 过磅id

    // "systemCode": "aaa1",              系统代码
    private String systemCode;
    // "sourceUnit": "xxx公司1",           垃圾来源单位代码
    private String sourceUnit;
    // "handleUnitInnerCode": "dddd1",    垃圾处理单位内部代码
    private String handleUnitInnerCode;
    // "memo": "memo1",                   备注
    private String memo;

    // "no": "1",                         流水号
    private String no;
    // "sourceUnitInnerCode": "sss1",     垃圾来源单位内部代码
    private String sourceUnitInnerCode;
    // "transportUnitInnerCode": "ccc1",  垃圾运输（收集）单位内部代码
    private String transportUnitInnerCode;
    // "term_id": "terminal_id1",         终端id
    private String term_id;

    // "areaInnerCode": "3101",           地点内部代码
    private String areaInnerCode;
    // "area": "3101",                    地点
    private String area;
    // "weightNo": "12345678",            计量单号
    private String weightNo;
    // "icCodeInnerCode": "dddd1",        IC卡内部代码
    private String icCodeInnerCode;

    // "driver",                          驾驶员姓名
    private String driver;
    // "icCode": "dddd1",                 ic卡号
    private String icCode;
    // "url1": "http://xxxxxxx",          照片1的下载地址
    private String url1;
    // "url2": "http://xxxxxxx",          照片2的下载地址
    private String url2;
    // "url3": "http://xxxxxxx",          照片3的下载地址
    private String url3;
    // "url4": "http://xxxxxxx",          照片4的下载地址
    private String url4;
    // "disposeUnitCode": "3101",         垃圾处置单位代码
    private String disposeUnitCode;

    // "weighMan": "过磅员1",             过磅员
    private String weighMan;
    // "carInnerCode": "car_servicecode1",车辆内部代码
    private String carInnerCode;
    // "tareWeight": "0",                 皮重
    private String tareWeight;
    // "handleUnit": "1",                 垃圾处理单位名称
    private String handleUnit;

    // "grossWeight": "0",                毛重
    private String grossWeight;
    // "netWeight": "0",                 承载重量
    private String netWeight;
    // "carNo": "1",                     车牌号
    private String carNo;
    // "productNameInnerCode": "dddd1",  垃圾成分内部代码
    private String productNameInnerCode;

    // "transportUnit": "1",             垃圾运输（收集）单位名称
    private String transportUnit;
    // "productName": "1",               产品名称
    private String productName;
    /**
     * tareTime and grossTime hold milliseconds since the epoch as returned by Date.getTime, and
     * are 0 when the source map had no entry for them.
     */
    private long tareTime;                   //空重过磅时间
    // "grossTime":0,                    毛重过磅时间
    private long grossTime;

    /**
     * Not read from the map by createFromMapData; DATA_SOURCE_DAS ("0") and DATA_SOURCE_MAN ("1")
     * are its codes.
     */
    private String dataSource;//数据来源 0das  1 过磅机手动
    /**
     * Codes come from the DATA_OPERATE_* constants: "0" add, "1" update, "2" delete.
     */
    private String dataOperate;//数据操作  0新增  1 更新

    /**
     * The codes are Strings, and the fields may hold strings built at runtime, so compare them
     * with equals rather than ==.
     */
    public static final String DATA_SOURCE_DAS="0";
    public static final String DATA_SOURCE_MAN="1";
    public static final String DATA_OPERATE_ADD="0";
    public static final String DATA_OPERATE_UPDATE="1";
    public static final String DATA_OPERATE_DELETE="2";

    /**
     * @param datas mapdata data
     * @DESC 从map类型转为过磅对象
     */
    public static WeighAttr createFromMapData(Map<String, Object> datas) throws ParseException {
        // A null map yields null rather than an empty record, so callers must check the result.
        if (datas == null) {
            return null;
        }

        // Each field below is copied the same way: a present value becomes its toString text, so a
        // Double 12.5 becomes "12.5", while a missing key or a null value becomes null. Keys are
        // case-sensitive and match the field names exactly, including term_id.
        WeighAttr vds = new WeighAttr();
        vds.setTerm_id(datas.get("term_id") != null ? datas.get("term_id").toString() : null);
        vds.setArea(datas.get("area") != null ? datas.get("area").toString() : null);
        vds.setAreaInnerCode(datas.get("areaInnerCode") != null ? datas.get("areaInnerCode").toString() : null);
        vds.setCarInnerCode(datas.get("carInnerCode") != null ? datas.get("carInnerCode").toString() : null);
        vds.setCarNo(datas.get("carNo") != null ? datas.get("carNo").toString() : null);
        vds.setDisposeUnitCode(datas.get("disposeUnitCode") != null ? datas.get("disposeUnitCode").toString() : null);
        vds.setDriver(datas.get("driver") != null ? datas.get("driver").toString() : null);
        // Weights stay text: nothing here parses them or checks that net equals gross minus tare,
        // so "0" or "abc" is stored exactly as given.
        vds.setGrossWeight(datas.get("grossWeight") != null ? datas.get("grossWeight").toString() : null);
        vds.setHandleUnit(datas.get("handleUnit") != null ? datas.get("handleUnit").toString() : null);
        vds.setHandleUnitInnerCode(datas.get("handleUnitInnerCode") != null ? datas.get("handleUnitInnerCode").toString() : null);
        vds.setIcCode(datas.get("icCode") != null ? datas.get("icCode").toString() : null);
        vds.setIcCodeInnerCode(datas.get("icCodeInnerCode") != null ? datas.get("icCodeInnerCode").toString() : null);
        vds.setMemo(datas.get("memo") != null ? datas.get("memo").toString() : null);
        vds.setNetWeight(datas.get("netWeight") != null ? datas.get("netWeight").toString() : null);
        vds.setNo(datas.get("no") != null ? datas.get("no").toString() : null);
        vds.setProductName(datas.get("productName") != null ? datas.get("productName").toString() : null);
        vds.setProductNameInnerCode(datas.get("productNameInnerCode") != null ? datas.get("productNameInnerCode").toString() : null);
        vds.setNetWeight(datas.get("netWeight") != null ? datas.get("netWeight").toString() : null);
        vds.setSourceUnit(datas.get("sourceUnit") != null ? datas.get("sourceUnit").toString() : null);
        vds.setSourceUnitInnerCode(datas.get("sourceUnitInnerCode") != null ? datas.get("sourceUnitInnerCode").toString() : null);
        vds.setSystemCode(datas.get("systemCode") != null ? datas.get("systemCode").toString() : null);
        vds.setTareWeight(datas.get("tareWeight") != null ? datas.get("tareWeight").toString() : null);
        vds.setTransportUnit(datas.get("transportUnit") != null ? datas.get("transportUnit").toString() : null);
        vds.setTransportUnitInnerCode(datas.get("transportUnitInnerCode") != null ? datas.get("transportUnitInnerCode").toString() : null);
        vds.setIcCode(datas.get("icCode") != null ? datas.get("icCode").toString() : null);
        vds.setIcCodeInnerCode(datas.get("icCodeInnerCode") != null ? datas.get("icCodeInnerCode").toString() : null);
        // Photo URLs are copied as text with no check of their form.
        vds.setUrl1(datas.get("url1") != null ? datas.get("url1").toString() : null);
        vds.setUrl2(datas.get("url2") != null ? datas.get("url2").toString() : null);
        vds.setUrl3(datas.get("url3") != null ? datas.get("url3").toString() : null);
        vds.setUrl4(datas.get("url4") != null ? datas.get("url4").toString() : null);
        vds.setWeighMan(datas.get("weighMan") != null ? datas.get("weighMan").toString() : null);
        vds.setWeightNo(datas.get("weightNo") != null ? datas.get("weightNo").toString() : null);
        // A formatter local to this call, so concurrent calls do not share the parse state that
        // SimpleDateFormat keeps between parses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A present value is turned into text with toString and must match yyyy-MM-dd HH:mm:ss,
        // read in the JVM's default time zone; text that cannot be parsed throws ParseException
        // out of the method, so no partly filled record is returned. A java.util.Date stored in
        // the map also fails, because its toString text has a different layout. The formatter is
        // lenient by default, so an out-of-range field such as month 13 rolls into the next year
        // instead of failing. An absent key gives 0.
        vds.setTareTime(datas.get("tareTime") != null ? sdf.parse(datas.get("tareTime").toString()).getTime() : 0);
        // Parsed after tareTime, so a bad tareTime throws before grossTime is examined.
        vds.setGrossTime(datas.get("grossTime") != null ? sdf.parse(datas.get("grossTime").toString()).getTime() : 0);
        return vds;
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
     * JavaBeans introspection derives the property name term_id from this getter, the same name as
     * the map key read in createFromMapData.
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

    /**
     * Returned as stored; not computed from the gross and tare weights.
     */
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
     * Epoch milliseconds, or 0 when the map builder found no tareTime entry.
     */
    public long getTareTime() {
        return tareTime;
    }

    public void setTareTime(long tareTime) {
        this.tareTime = tareTime;
    }

    /**
     * Epoch milliseconds, or 0 when the map builder found no grossTime entry.
     */
    public long getGrossTime() {
        return grossTime;
    }

    public void setGrossTime(long grossTime) {
        this.grossTime = grossTime;
    }

    /**
     * Null unless set by a caller, since the map builder never fills it.
     */
    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDataOperate() {
        return dataOperate;
    }

    /**
     * Accepts any string; nothing limits it to the DATA_OPERATE_* codes.
     */
    public void setDataOperate(String dataOperate) {
        this.dataOperate = dataOperate;
    }

}
