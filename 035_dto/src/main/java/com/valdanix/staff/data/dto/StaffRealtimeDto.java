/*
 * Carries the latest known state of one device in one flat object: identity and audit times,
 * power, signal, wear, GPS position, alarms and health readings. Most readings sit beside their
 * own time field, so a caller can tell how fresh each value is and update them one at a time.
 * Fields are only stored and returned, and nothing converts, validates or links them. All fields
 * are wrapper types left null until set, so unboxing an unset time into a primitive long throws
 * NullPointerException.
 */
package com.valdanix.staff.data.dto;

/**
 * @Description 实时信息
 */
public class StaffRealtimeDto {

    //修改人
    private String lastModifiedBy;
    //请求数据发生时间
    private Long createTime;
    //修改更新时间
    private Long updateTime;
    //消息生成时间
    private Long occurTime;

    //设备id
    private String deviceId;

    //版本号
    private String versionCode;

    //电量
    private String battery;
    //电量时间
    private Long batteryTime;

    //步数
    private String steps;
    //步数时间
    private Long stepsTime;

    //充电状态
    private String chargeState;
    //充电时间
    private Long chargeStateTime;

    //信号的dbm
    private String signalLevel;
    //信号的时间
    private Long signalLevelTime;

    //穿、脱
    private String wearDetection;
    //穿、脱的时间
    private Long wearDetectionTime;

    //心跳时间
    private Long heartBeatTime;

    //基站信号 gsm 制式
    private String gsmSignalLevel;

    //定位模式
    private String locationMode;

    //GPS定位时间
    private Long gpsTime;
    //GPS 经度
    private String lng;
    //GPS 纬度
    private String lat;
    //GPS 搜星个数
    private String gpsNum;
    //GPS 当前速度
    private String gpsSpeed;
    //GPS 当前角度
    private String gpsDirection;
    //GPS 当前海拔高度
    private String gpsAltitude;
    //GPS 卫星信号的最强信号
    private String gpsMaxSignalLevel;

    //定位精度 定位点离标准点的距离
    private Double positionAccuracy;

    //sos 触发类型
    private String sosType;
    //sos 时间
    private Long sosTime;

    //闹钟类型
    private String clockType;
    //闹钟时间
    private Long clockTime;

    //心率
    private String heartRate;
    //心率时间
    private Long heartRateTime;

    //血压 高压
    private String highPressure;
    //血压 低压
    private String lowPressure;
    //血压 时间
    private Long pressureTime;

    //体温
    private String temperature;
    //体温时间
    private Long temperatureTime;

    /**
     * The modifier and the three audit times are separate from the reading times, and setting one
     * never changes another.
     */
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * occurTime, createTime and updateTime are Long values whose unit the class does not fix, so
     * any code comparing them must agree on one.
     */
    public Long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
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

    /**
     * Equality falls back to object identity because neither equals nor hashCode is overridden.
     * Two objects holding the same device id are therefore still unequal.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Battery is kept as a String, as are steps, charge state, signal and most GPS and health
     * readings. Numeric use needs parsing, and an empty or non-numeric string fails at that point,
     * not when it is set.
     */
    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    /**
     * Each time setter is separate from its value setter. Setting a new battery value without also
     * setting batteryTime leaves the old time beside the new value.
     */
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

    /**
     * gsmSignalLevel and locationMode have no time field of their own, while heartBeatTime is a
     * time with no value field beside it.
     */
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

    /**
     * One gpsTime covers every GPS value from lng through gpsMaxSignalLevel. Update them together
     * so the time matches all of them.
     */
    public Long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(Long gpsTime) {
        this.gpsTime = gpsTime;
    }

    /**
     * Longitude and latitude are Strings passed through unchanged, with no range check on degrees.
     */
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

    /**
     * positionAccuracy is the only reading held as a Double, so it compares numerically without
     * parsing, though it may still be null.
     */
    public Double getPositionAccuracy() {
        return positionAccuracy;
    }

    public void setPositionAccuracy(Double positionAccuracy) {
        this.positionAccuracy = positionAccuracy;
    }

    /**
     * sosType and clockType hold the kind of event as text, and sosTime and clockTime record when
     * it happened.
     */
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

    /**
     * Blood pressure uses two values, high and low, under one pressureTime. Both halves should be
     * set together with the same reading time.
     */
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

    public Long getHeartBeatTime() {
        return heartBeatTime;
    }

    public void setHeartBeatTime(Long heartBeatTime) {
        this.heartBeatTime = heartBeatTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * Like every other accessor, this returns exactly what was last set, or null if nothing was.
     */
    public Long getTemperatureTime() {
        return temperatureTime;
    }

    public void setTemperatureTime(Long temperatureTime) {
        this.temperatureTime = temperatureTime;
    }
}
