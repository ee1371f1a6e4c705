/*
 * Holds one weighing record as plain fields and builds it from a string-keyed map, where each
 * field is read from the map key of the same name. createFromMapData is the entry point: it copies
 * text values as given, turns grossTime and tareTime from "yyyy-MM-dd HH:mm:ss" text into Date,
 * and turns create_time from a millisecond count into Date. The other methods are plain accessors
 * with no checks, so any value, null included, can be stored. Instances share no state apart from
 * the static formatter, and the record can be serialized.
 */
package com.valdanix.weigh.data.dto;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Every instance field is a String or a Date, both serializable, so default serialization covers
 * the whole record; the static formatter is not part of the serialized state.
 */
public class WeighAttr implements Serializable{
	/**
	 * The pattern reads a four-digit year, a two-digit month and day, and a 24-hour clock with
	 * seconds; as a static field it would be shared by every caller.
	 */
	private static final SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * A fixed stream version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 3736649183086931516L;
	private String	id 	;
	private String systemCode;
	/**
	 * Set from "tareTime" text through the date pattern, so it holds a default-time-zone value
	 * with second precision.
	 */
	private Date	tareTime 	;
	private String	sourceUnit 	;
	private String	handleUnitInnerCode 	;
	private String	memo 	;
	private String	no 	;
	private String	sourceUnitInnerCode 	;
	private String	transportUnitInnerCode 	;
	/**
	 * createFromMapData reads no map key for this field, so it is filled only through its setter.
	 */
	private String	term_id 	;
	private String	areaInnerCode 	;
	private String	area 	;
	private String	weightNo 	;
	private String	icCodeInnerCode 	;
	private String	driver 	;
	private String	icCode 	;
	/**
	 * The four url fields are copied from the keys "url1" to "url4" with no format check.
	 */
	private String	url1;
	private String	url2;
	private String	url3;
	private String	url4;
	private String	disposeUnitCode 	;
	private String	weighMan 	;
	private String	carInnerCode 	;
	/**
	 * Weights stay strings. Nothing parses them as numbers, and netWeight is copied as given
	 * rather than derived from gross minus tare.
	 */
	private String	tareWeight 	;
	private Date	grossTime 	;
	private String	handleUnit 	;
	private String	grossWeight 	;
	private String	netWeight 	;
	private String	carNo 	;
	private String	productNameInnerCode 	;
	private String	transportUnit 	;
	private String	productName 	;
	private Date	create_time 	;//产生日期

	/**
	 * Returns null for a null map instead of throwing, so callers must check the result. A key
	 * that is absent and a key mapped to null both leave the field null. An empty string is kept
	 * for text fields but fails for the three date fields. An exception stops the build midway,
	 * and no object is returned.
	 */
	public static WeighAttr createFromMapData(Map<String, String> datas) throws ParseException{
		if(datas==null) return null;
		WeighAttr weighAttr = new WeighAttr();
		// A new formatter per call is never shared between threads, which matters because
		// SimpleDateFormat keeps mutable state while parsing. It uses the default time zone and is
		// lenient, so a month of 13 rolls into the next year instead of failing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		weighAttr.setArea(datas.get("area")!=null?datas.get("area").toString():null);
		weighAttr.setAreaInnerCode(datas.get("areaInnerCode")!=null?datas.get("areaInnerCode").toString():null);
		weighAttr.setCarInnerCode(datas.get("carInnerCode")!=null?datas.get("carInnerCode").toString():null);
		weighAttr.setCarNo(datas.get("carNo")!=null?datas.get("carNo").toString():null);
		// The text must be a whole number of milliseconds since the epoch: "1000" gives one second
		// after it. Non-numeric text, decimals or an empty string throw NumberFormatException,
		// which is unchecked and not declared by this method.
		weighAttr.setCreate_time(datas.get("create_time")!=null?new Date(Long.parseLong(datas.get("create_time").toString())):null);
		weighAttr.setDisposeUnitCode(datas.get("disposeUnitCode")!=null?datas.get("disposeUnitCode").toString():null);
		weighAttr.setDriver(datas.get("driver")!=null?datas.get("driver").toString():null);
		// parse reads from the start of the text and may stop before its end, so text with extra
		// characters after the seconds still parses. Text that does not begin in the pattern's
		// form throws ParseException.
		weighAttr.setGrossTime(datas.get("grossTime")!=null?sdf.parse(datas.get("grossTime").toString()):null);
		weighAttr.setGrossWeight(datas.get("grossWeight")!=null?datas.get("grossWeight").toString():null);
		weighAttr.setHandleUnit(datas.get("handleUnit")!=null?datas.get("handleUnit").toString():null);
		weighAttr.setHandleUnitInnerCode(datas.get("handleUnitInnerCode")!=null?datas.get("handleUnitInnerCode").toString():null);
		weighAttr.setIcCode(datas.get("icCode")!=null?datas.get("icCode").toString():null);
		weighAttr.setIcCodeInnerCode(datas.get("icCodeInnerCode")!=null?datas.get("icCodeInnerCode").toString():null);
		weighAttr.setMemo(datas.get("memo")!=null?datas.get("memo").toString():null);
		weighAttr.setNetWeight(datas.get("netWeight")!=null?datas.get("netWeight").toString():null);
		weighAttr.setNo(datas.get("no")!=null?datas.get("no").toString():null);
		weighAttr.setProductName(datas.get("productName")!=null?datas.get("productName").toString():null);
		weighAttr.setProductNameInnerCode(datas.get("productNameInnerCode")!=null?datas.get("productNameInnerCode").toString():null);
		weighAttr.setId(datas.get("id")!=null?datas.get("id").toString():null);
		weighAttr.setNetWeight(datas.get("netWeight")!=null?datas.get("netWeight").toString():null);
		weighAttr.setSourceUnit(datas.get("sourceUnit")!=null?datas.get("sourceUnit").toString():null);
		weighAttr.setSourceUnitInnerCode(datas.get("sourceUnitInnerCode")!=null?datas.get("sourceUnitInnerCode").toString():null);
		weighAttr.setSystemCode(datas.get("systemCode")!=null?datas.get("systemCode").toString():null);
		// The same parsing rules as grossTime apply. A failure here comes after most fields are
		// already set, but the partly filled object is still never returned.
		weighAttr.setTareTime(datas.get("tareTime")!=null?sdf.parse(datas.get("tareTime").toString()):null);
		weighAttr.setTareWeight(datas.get("tareWeight")!=null?datas.get("tareWeight").toString():null);
		weighAttr.setTransportUnit(datas.get("transportUnit")!=null?datas.get("transportUnit").toString():null);
		weighAttr.setTransportUnitInnerCode(datas.get("transportUnitInnerCode")!=null?datas.get("transportUnitInnerCode").toString():null);
		weighAttr.setIcCode(datas.get("icCode")!=null?datas.get("icCode").toString():null);
		weighAttr.setIcCodeInnerCode(datas.get("icCodeInnerCode")!=null?datas.get("icCodeInnerCode").toString():null);
		weighAttr.setUrl1(datas.get("url1")!=null?datas.get("url1").toString():null);
		weighAttr.setUrl2(datas.get("url2")!=null?datas.get("url2").toString():null);
		weighAttr.setUrl3(datas.get("url3")!=null?datas.get("url3").toString():null);
		weighAttr.setUrl4(datas.get("url4")!=null?datas.get("url4").toString():null);
		weighAttr.setWeighMan(datas.get("weighMan")!=null?datas.get("weighMan").toString():null);
		weighAttr.setWeightNo(datas.get("weightNo")!=null?datas.get("weightNo").toString():null);
		return weighAttr;
	}

	public String getSystemCode() {
		return systemCode;
	}




	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}



	public String getId() {
		return id;
	}




	public void setId(String id) {
		this.id = id;
	}




	/**
	 * Returns the stored Date itself, so a caller that mutates it also changes this record.
	 */
	public Date getTareTime() {
		return tareTime;
	}




	/**
	 * Stores the caller's Date reference without copying it, so later changes to that Date show
	 * through this record.
	 */
	public void setTareTime(Date tareTime) {
		this.tareTime = tareTime;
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




	public Date getGrossTime() {
		return grossTime;
	}




	public void setGrossTime(Date grossTime) {
		this.grossTime = grossTime;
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




	public Date getCreate_time() {
		return create_time;
	}




	/**
	 * Keeps the reference passed in; createFromMapData passes either a freshly built Date or null.
	 */
	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}




	/**
	 * A static accessor for the stream version constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
