/*
 * Collects the string keys for message fields, grouped by topic: device state, GPS, cell stations,
 * Wi-Fi, notices, multimedia, heart rate, SOS and clock. Many value keys sit beside a matching key
 * whose text ends in "Time", such as battery with batteryTime.
 */
package com.valdanix.staff.common.protocol;

/**
 * Interface fields are implicitly public static final, so the written modifiers add nothing; a
 * class can implement this interface to use the keys unqualified.
 */
public interface StaffMsgParams {
    public static final String BUSINESS_DATA_TYPE="businessDataType";
    public static final String TIMESTAMP="timestamp";
    public static final String WORLD_SECONDS="worldSeconds";
    
    public static final String IMEI="imei";
    
    public static final String BATTERY_TIME="batteryTime";
    public static final String BATTERY="battery";
    
    public static final String STEPS_TIME="stepsTime";
    public static final String STEPS="steps";
    
    public static final String CHARGE_STATE="chargeState";
    
    public static final String SIGNAL_LEVEL_TIME="signalLevelTime";
    public static final String SIGNAL_LEVEL="signalLevel";
    
    public static final String WEAR_DETECTION_TIME="wearDetectionTime";
    public static final String WEAR_DETECTION="wearDetection";
    
    public static final String LOCATION_MODE="locationMode";
    
    public static final String GPS_TIME="gpsTime";
    
    public static final String GPS_VALID="gpsValid";
    /**
     * The key text is shortened here: LATITUDE maps to "lat" and LONGITUDE to "lng", while their
     * _LOCATION siblings spell out "latLocation" and "lngLocation".
     */
    public static final String LATITUDE="lat";
    
    public static final String LATITUDE_LOCATION="latLocation";
    public static final String LONGITUDE="lng";
    
    public static final String LONGITUDE_LOCATION="lngLocation";
    public static final String GPS_NUM="gpsNum";
    public static final String GPS_MAX_SIGNAL_LEVEL="gpsMaxSignalLevel";
    
    public static final String GPS_SPEED="gpsSpeed";
    public static final String GPS_DIRECTION="gpsDirection";
    public static final String GPS_ALTITUDE="gpsAltitude";
    
    public static final String MCC="mcc";
    public static final String MNC="mnc";
    
    /**
     * Count and parameter keys come in pairs, as stationNumber with stationParams and wifiNumber
     * with wifiParams.
     */
    public static final String STATION_NUMBER="stationNumber";
    public static final String STATION_PARAMS="stationParams";
    
    public static final String WIFI_NUMBER="wifiNumber";
    public static final String WIFI_PARAMS="wifiParams";
    
    public static final String NOTICE_ID="noticeId";
    public static final String SEND_TEXT_CONTENT="sendTextContent";
    
    public static final String SEND_AUDIO_CONTENT="sendAudioContent";
    public static final String PHOTO_DATA="photoData";
    
    /**
     * Both values spell "multiMedia" with a capital M, and string matching is case-sensitive, so a
     * key must use this exact text.
     */
    public static final String MULTIMEDIA_DATA_TIME="multiMediaDataTime";
    public static final String MULTIMEDIA_DATA_ID="multiMediaDataId";
    
    public static final String HEART_RATE_TIME="heartRateTime";
    public static final String HEART_RATE="heartRate";
    
    public static final String SOS_TIME="sosTime";
    public static final String SOS_TYPE="sosType";
    
    public static final String CLOCK_TIME="clockTime";
    public static final String CLOCK_TYPE="clockType";
    
}
