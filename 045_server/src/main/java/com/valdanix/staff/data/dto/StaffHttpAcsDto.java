/*
 * Lombok @Data generates accessors, equals, hashCode and toString for every field. Most readings
 * come as a string value with its own Long time field, so a value can arrive without its time, and
 * each field is null when absent.
 */
package com.valdanix.staff.data.dto;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 人员穿戴设备经HTTP上报的一条数据
 */
@Data
public class StaffHttpAcsDto {

    private String deviceId;

    private String battery;
    private Long batteryTime;

    private String steps;
    private Long stepsTime;

    private String highPressure;
    private String lowPressure;
    private Long pressureTime;
    private Long bloodPressureTime;

    private String signalLevel;
    private Long signalLevelTime;

    private String wearDetection;
    private Long wearDetectionTime;

    // 定位模式  0-gps wifi station   1-gps    2-wifi station  3-wifi 4-station
    private String locationMode;
    private String mcc;
    private String mnc;
    private List<Map<String, Object>> stationParams;
    private List<Map<String, Object>> wifiParams;
    private String gsmSignalLevel;

    // 世界秒
    private String gpsTime;
    /**
     * Coordinates are text here, unlike the Double lng and lat of StaffGpsDto, so any conversion
     * must parse them and decide what a blank value means.
     */
    private String lng;
    private String lat;
    private String gpsSpeed;
    private String gpsNum;
    private String gpsDirection;
    private String gpsAltitude;
    private String gpsMaxSignalLevel;

    private Long sosTime;
    private String sosType;

    private Long clockTime;
    private String clockType;

    private String heartRate;
    private Long heartRateTime;

}
