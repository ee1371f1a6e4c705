/*
 * Converts TDengine row objects into the shared staff DTOs. Each public method builds a new DTO
 * and copies fields through private helpers: toLong turns a Date into epoch milliseconds, toString
 * prints a number without trailing zeros, toList parses stored JSON array text, and format, used
 * only for the position DTO, renders dates as text. Every helper returns null for null input, so
 * empty columns give null DTO fields instead of exceptions. The model argument itself must not be
 * null.
 */
package com.valdanix.staff.dao.tdengine.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdanix.staff.dao.tdengine.model.Battery;
import com.valdanix.staff.dao.tdengine.model.Clock;
import com.valdanix.staff.dao.tdengine.model.Position;
import com.valdanix.staff.dao.tdengine.model.PositionBts;
import com.valdanix.staff.dao.tdengine.model.Sos;
import com.valdanix.staff.dao.tdengine.model.Step;
import com.valdanix.staff.data.dto.BatteryDto;
import com.valdanix.staff.data.dto.ClockDto;
import com.valdanix.staff.data.dto.PositionBtsDto;
import com.valdanix.staff.data.dto.SosDto;
import com.valdanix.staff.data.dto.StaffGpsDto;
import com.valdanix.staff.data.dto.StepsDto;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * TDengine 模型转 DTO
 */
public class ModelUtils {

    /**
     * Date pattern used by format, for example 2020-01-02 03:04:05.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * createTime is not copied. The level goes through toString, so 85.0 becomes "85".
     */
    public static BatteryDto getBatteryDto(Battery model) {
        BatteryDto dto = new BatteryDto();
        dto.setDeviceId(model.getDeviceId());
        dto.setOccurTime(toLong(model.getOccurTime()));
        dto.setBatteryTime(toLong(model.getBatteryTime()));
        dto.setBattery(toString(model.getBattery()));
        return dto;
    }

    public static ClockDto getClockDto(Clock model) {
        ClockDto dto = new ClockDto();
        dto.setDeviceId(model.getDeviceId());
        dto.setOccurTime(toLong(model.getOccurTime()));
        dto.setClockTime(toLong(model.getClockTime()));
        dto.setClockType(model.getClockType());
        return dto;
    }

    /**
     * The only converter here that copies createTime and uses format. gpsTime comes from
     * positionTime, and both are text in the JVM default zone.
     */
    public static StaffGpsDto getStaffGpsDto(Position model) {
        StaffGpsDto dto = new StaffGpsDto();
        dto.setDeviceId(model.getDeviceId());
        dto.setOccurTime(toLong(model.getOccurTime()));
        dto.setLastModifiedBy(model.getLastModifiedBy());
        dto.setCreateTime(format(model.getCreateTime()));
        dto.setGpsTime(format(model.getPositionTime()));
        dto.setLocationMode(model.getLocationMode());
        dto.setLng(model.getLng());
        dto.setLat(model.getLat());
        dto.setGpsNum(toString(model.getGpsNum()));
        dto.setGpsSpeed(toString(model.getGpsSpeed()));
        dto.setGpsDirection(toString(model.getGpsDirection()));
        dto.setGpsAltitude(toString(model.getGpsAltitude()));
        dto.setGpsMaxSignalLevel(toString(model.getGpsMaxSignalLevel()));
        dto.setMileage(model.getMileage());
        return dto;
    }

    /**
     * stationParams and wifiParams are parsed from JSON text, so malformed text in either throws
     * here and no DTO is returned.
     */
    public static PositionBtsDto getPositionBtsDto(PositionBts model) {
        PositionBtsDto dto = new PositionBtsDto();
        dto.setDeviceId(model.getDeviceId());
        dto.setOccurTime(toLong(model.getOccurTime()));
        dto.setLbsTime(toLong(model.getLbsTime()));
        dto.setMcc(model.getMcc());
        dto.setMnc(model.getMnc());
        dto.setRetryCount(model.getRetryCount());
        dto.setStationParams(toList(model.getStationParams()));
        dto.setWifiParams(toList(model.getWifiParams()));
        dto.setResult(model.getResult());
        return dto;
    }

    public static SosDto getSosDto(Sos model) {
        SosDto dto = new SosDto();
        dto.setDeviceId(model.getDeviceId());
        dto.setOccurTime(toLong(model.getOccurTime()));
        dto.setSosTime(toLong(model.getSosTime()));
        dto.setSosType(model.getSosType());
        return dto;
    }

    public static StepsDto getStepDto(Step model) {
        StepsDto dto = new StepsDto();
        dto.setDeviceId(model.getDeviceId());
        dto.setOccurTime(toLong(model.getOccurTime()));
        dto.setStepsTime(toLong(model.getStepsTime()));
        dto.setSteps(toString(model.getSteps()));
        return dto;
    }

    /**
     * The null test comes first, so a missing column yields null instead of a NullPointerException
     * from getTime.
     */
    private static Long toLong(Date time) {
        return time == null ? null : time.getTime();
    }

    private static String format(Date time) {
        // A new SimpleDateFormat is built per call because that class holds mutable state and is
        // not thread-safe.
        return time == null ? null : new SimpleDateFormat(TIME_FORMAT).format(time);
    }

    /** 数值的字符串（去掉小数末尾的 0） */
    private static String toString(Number value) {
        // Building the BigDecimal from value.toString keeps the digits as printed, so 0.1f stays
        // 0.1 rather than its binary expansion. toPlainString then undoes the exponent that
        // stripping can create, so 1500 prints as "1500", not "1.5E+3".
        return value == null ? null : new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
    }

    /** 保存时序列化的 JSON 数组 */
    private static List<Map<String, Object>> toList(String json) {
        // The anonymous TypeReference subclass keeps the generic element type past erasure, so
        // fastjson parses the text as a List of String-keyed maps.
        return json == null ? null : JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>() {
        });
    }
}
