/*
 * Keeps the latest known state of each device in one Mongo document, using the device id as the
 * document id. Most readings are paired with their own upload time, so a reader can tell how fresh
 * each one is separately. createTime and updateTime cover the document as a whole. The same value
 * and time pairs appear in per-reading models such as Battery, HeartRate and Sos, which hold one
 * document per reading instead of a single latest value.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Description 各设备的实时数据
 */
@Document
public class RealTimeData {

    /**
     * Stored key names for the two document timestamps, for queries and updates that would
     * otherwise spell out literal strings.
     */
    public static final String FIELD_CREATE_TIME = "createTime";
    public static final String FIELD_UPDATE_TIME = "updateTime";

    /**
     * The device id is the Mongo _id, so saving an object for a device that already has a document
     * replaces that document rather than adding a second one.
     */
    @Id
    private String deviceId;

    private Long createTime;

    private Long updateTime;

    /**
     * Firmware version has no paired upload time, unlike most readings below.
     */
    private String versionCode;         //固件版本号

    /**
     * Battery level and its time match the Battery model's fields, with the level likewise held as
     * text.
     */
    private String battery; 			//电量
    private Long batteryTime;			//电量上传时间

    /**
     * Steps here is text, while DailySteps holds steps as an Integer, so copying between them
     * needs a conversion.
     */
    private String steps; 			//步数
    private Long stepsTime;			//步数上传时间

    /**
     * Charge state has its own time, so it can be older or newer than the battery level.
     */
    private String chargeState;		//充电状态
    private Long chargeStateTime;   //充电状态时间

    /**
     * Signal quality has a time field, unlike gsmSignalLevel below, which stores only a value.
     */
    private String signalLevel; 	    //信号质量
    private Long signalLevelTime;		//信号质量上传时间

    private String wearDetection;		//佩戴有效时间
    private Long wearDetectionTime; 	//佩戴有效时间上传时间

    /**
     * Only the time of the last heartbeat is kept here; the HeartBeat model also keeps a message
     * code for each beat.
     */
    private Long heartBeatTime;			//心跳
    private String gsmSignalLevel;

    //GPS定位
    private String locationMode;   //定位方式 GPS GPS+WIFI GPS+LBS WIFI+LBS WIFI LBS
    /**
     * Time of the position fix as a Long; it is the single time shared by all the GPS fields that
     * follow.
     */
    private Long gpsTime;  //COS-UTC
    /**
     * Longitude and latitude are strings with no geo index declared on them, so distance or range
     * queries need them parsed first.
     */
    private String lng; // 经度
    private String lat; // 纬度
    /**
     * Satellite count, speed, heading and altitude are all strings as well.
     */
    private String gpsNum; //卫星个数
    private String gpsSpeed; //速度
    private String gpsDirection; //航向
    private String gpsAltitude; //高度
    private String gpsMaxSignalLevel; // Gps最大信号质量
    //SOS
    private String sosType; //SOS类型:无效数据/sos信息/摔倒信息
    /**
     * Same pair of fields as the Sos model, holding only the latest event.
     */
    private Long sosTime;  //SOS上传时间
    //定时开关机
    private String clockType; //开关机类型: 开机/手动关机/超低电自动关机/定时关机
    /**
     * Same pair of fields as the Clock model, holding only the most recent power event.
     */
    private Long clockTime; //定时开关机上传时间

    /**
     * Latest heart rate, held as text as in the HeartRate model.
     */
    private String heartRate; // 心率
    private Long heartRateTime; //心率上传时间

    /**
     * High and low pressure share the single pressureTime, so writing one alone still leaves that
     * time stamped on both.
     */
    private String highPressure;  // 高压
    private String lowPressure; //低压
    private Long pressureTime; //血压上传时间

    /**
     * Temperature is text with its own time, like the other readings.
     */
    private String temperature; // 体温
    private Long temperatureTime; //体温上传时间

    /**
     * Accessors get and set with no checks or defaults, so a field never written reads back as
     * null.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public Long getBatteryTime() {
        return batteryTime;
    }

    public void setBatteryTime(Long batteryTime) {
        this.batteryTime = batteryTime;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public Long getStepsTime() {
        return stepsTime;
    }

    public void setStepsTime(Long stepsTime) {
        this.stepsTime = stepsTime;
    }

    public String getChargeState() {
        return chargeState;
    }

    public void setChargeState(String chargeState) {
        this.chargeState = chargeState;
    }

    public Long getChargeStateTime() {
        return chargeStateTime;
    }

    public void setChargeStateTime(Long chargeStateTime) {
        this.chargeStateTime = chargeStateTime;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(String signalLevel) {
        this.signalLevel = signalLevel;
    }

    public Long getSignalLevelTime() {
        return signalLevelTime;
    }

    public void setSignalLevelTime(Long signalLevelTime) {
        this.signalLevelTime = signalLevelTime;
    }

    public String getWearDetection() {
        return wearDetection;
    }

    public void setWearDetection(String wearDetection) {
        this.wearDetection = wearDetection;
    }

    public Long getWearDetectionTime() {
        return wearDetectionTime;
    }

    public void setWearDetectionTime(Long wearDetectionTime) {
        this.wearDetectionTime = wearDetectionTime;
    }

    public Long getHeartBeatTime() {
        return heartBeatTime;
    }

    public void setHeartBeatTime(Long heartBeatTime) {
        this.heartBeatTime = heartBeatTime;
    }

    public String getGsmSignalLevel() {
        return gsmSignalLevel;
    }

    public void setGsmSignalLevel(String gsmSignalLevel) {
        this.gsmSignalLevel = gsmSignalLevel;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public Long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(Long gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getGpsNum() {
        return gpsNum;
    }

    public void setGpsNum(String gpsNum) {
        this.gpsNum = gpsNum;
    }

    public String getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(String gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public String getGpsDirection() {
        return gpsDirection;
    }

    public void setGpsDirection(String gpsDirection) {
        this.gpsDirection = gpsDirection;
    }

    public String getGpsAltitude() {
        return gpsAltitude;
    }

    public void setGpsAltitude(String gpsAltitude) {
        this.gpsAltitude = gpsAltitude;
    }

    public String getGpsMaxSignalLevel() {
        return gpsMaxSignalLevel;
    }

    public void setGpsMaxSignalLevel(String gpsMaxSignalLevel) {
        this.gpsMaxSignalLevel = gpsMaxSignalLevel;
    }

    public String getSosType() {
        return sosType;
    }

    public void setSosType(String sosType) {
        this.sosType = sosType;
    }

    public Long getSosTime() {
        return sosTime;
    }

    public void setSosTime(Long sosTime) {
        this.sosTime = sosTime;
    }

    public String getClockType() {
        return clockType;
    }

    public void setClockType(String clockType) {
        this.clockType = clockType;
    }

    public Long getClockTime() {
        return clockTime;
    }

    public void setClockTime(Long clockTime) {
        this.clockTime = clockTime;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public Long getHeartRateTime() {
        return heartRateTime;
    }

    public void setHeartRateTime(Long heartRateTime) {
        this.heartRateTime = heartRateTime;
    }

    public String getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(String highPressure) {
        this.highPressure = highPressure;
    }

    public String getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(String lowPressure) {
        this.lowPressure = lowPressure;
    }

    public Long getPressureTime() {
        return pressureTime;
    }

    public void setPressureTime(Long pressureTime) {
        this.pressureTime = pressureTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public Long getTemperatureTime() {
        return temperatureTime;
    }

    public void setTemperatureTime(Long temperatureTime) {
        this.temperatureTime = temperatureTime;
    }
}
