/*
 * Reads a raw message parameter map into typed values and staff DTOs. The private getString,
 * getLong and getDouble helpers return null for missing keys. The public position-time,
 * world-seconds and lon/lat helpers read keys directly and throw when a key is absent. getGpsDto
 * and getStaffPositionDto share the same gate: they need a non-blank locationMode plus gpsTime,
 * lng and lat, and otherwise return null.
 */
package com.valdanix.staff.data.common.util;

import com.google.common.base.Objects;
import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.dto.AbstractStaffDataDto;
import com.valdanix.staff.data.dto.GpsLogDto;
import com.valdanix.staff.data.dto.StaffPositionDto;
import com.valdanix.util.gps.enums.CoorType;
import com.valdanix.util.gps.util.GpsUtil;

import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsgUtils {
    private static final Logger log = LoggerFactory.getLogger(MsgUtils.class);
    private static final String COOR_FORMAT = "%s,%s";

    public static String getDeviceId(Map<String, Object> paramMap) {
        return getString(paramMap, "deviceId");
    }
    
    public static Long getPositionTime(Map<String, Object> paramMap) {
        // A missing key makes longValue throw NullPointerException; a value that is not a Number
        // throws ClassCastException.
        Number gpsTime = (Number) paramMap.get("gpsTime");
        return gpsTime.longValue();
    }
    
    public static String getPositionDate(Map<String, Object> paramMap) {
        Long gpsTime = getPositionTime(paramMap);
        return com.valdanix.common.protocol.DateUtil.format(new Date(gpsTime), "yyyyMMdd");
    }
    
    public static Integer getPositionDateNum(Map<String, Object> paramMap) {
        String dateStr = getPositionDate(paramMap);
        // Parses the eight-digit yyyyMMdd text from getPositionDate as an int.
        return Integer.parseInt(dateStr);
    }
    
    
    public static GpsLogDto getGps(String deviceId, Map<String, Object> paramMap) {
    	
    	GpsLogDto dto = getGpsDto(paramMap);
    	if (dto == null ) {return null;}
        // The caller's deviceId replaces whatever deviceId the map holds; the overload below reads
        // it from the map instead.
        dto.setDeviceId(deviceId);
        return dto;
    }
    
    public static GpsLogDto getGps(Map<String, Object> paramMap) {
    	GpsLogDto dto = getGpsDto(paramMap);
    	if (dto == null ) {return null;}
    	dto.setDeviceId(getString(paramMap, "deviceId"));
        return dto;
    }

    private static GpsLogDto getGpsDto(Map<String, Object> paramMap) {

    	if (MapUtils.isEmpty(paramMap)) {return null;}

    	String locationMode = getString(paramMap, "locationMode");
    	Long gpsTime = getLong(paramMap, "gpsTime");
    	Double lon = getDouble(paramMap, "lng");
        Double lat = getDouble(paramMap, "lat");
        
        // Without all four fields no DTO is built, and both getGps overloads return null.
        if (StringUtils.isBlank(locationMode) || gpsTime == null || lon == null || lat == null) {return null;}
        
        GpsLogDto dto = new GpsLogDto();
        dto.setLastModifiedBy(getString(paramMap, "lastModifiedBy"));
        dto.setOccurTime(getLong(paramMap, "occurTime"));
        dto.setLocationMode(locationMode);
        dto.setGpsTime(new Date(gpsTime));
        //原始坐标
        dto.setWgsCoor(String.format(COOR_FORMAT, lon, lat));
        //高德坐标
        double[] coor = GpsUtil.gpsConvertor(lon, lat, CoorType.WGS84, CoorType.GCJ02);
        // Each conversion starts from the original WGS84 pair, not from the previous result, and
        // element 0 is written first, as in the WGS string.
        dto.setGcjCoor(String.format(COOR_FORMAT, coor[0], coor[1]));
        //百度坐标
        coor = GpsUtil.gpsConvertor(lon, lat, CoorType.WGS84, CoorType.BD09LL);
        dto.setBdCoor(String.format(COOR_FORMAT, coor[0], coor[1]));

        dto.setGpsNum(getString(paramMap, "gpsNum"));
        dto.setGpsSpeed(getString(paramMap, "gpsSpeed"));
        dto.setGpsDirection(getString(paramMap, "gpsDirection"));
        dto.setGpsAltitude(getString(paramMap, "gpsAltitude"));
        dto.setGpsMaxSignalLevel(getString(paramMap, "gpsMaxSignalLevel"));
        dto.setBattery(getString(paramMap, "battery"));
        return dto;
    }
    
    
    public static StaffPositionDto getStaffPositionDto(Map<String, Object> paramMap) {
    	
    	if (MapUtils.isEmpty(paramMap)) {return null;}
    	
    	String locationMode = getString(paramMap, "locationMode");
    	Long gpsTime = getLong(paramMap, "gpsTime");
    	Double lon = getDouble(paramMap, "lng");
        Double lat = getDouble(paramMap, "lat");
        
        if (StringUtils.isBlank(locationMode) || gpsTime == null || lon == null || lat == null) {return null;}
        
        StaffPositionDto dto = new StaffPositionDto();
        dto.setDeviceId(getString(paramMap, "deviceId"));
        dto.setLastModifiedBy(getString(paramMap, "lastModifiedBy"));
        dto.setOccurTime(getLong(paramMap, "occurTime"));
        dto.setLocationMode(locationMode);
        // Unlike getGpsDto, the time stays as raw milliseconds and the coordinates stay as read
        // from the map, with no conversion.
        dto.setTimestamp(gpsTime);
        dto.setLng(lon);
        dto.setLat(lat);
        dto.setGpsNum(getString(paramMap, "gpsNum"));
        dto.setGpsSpeed(getString(paramMap, "gpsSpeed"));
        dto.setGpsDirection(getString(paramMap, "gpsDirection"));
        dto.setGpsAltitude(getString(paramMap, "gpsAltitude"));
        dto.setGpsMaxSignalLevel(getString(paramMap, "gpsMaxSignalLevel"));
        dto.setBattery(getString(paramMap, "battery"));
        return dto;
    }

    private static String getString(Map<String, Object> msgParamMap, String key) {
        Object val = msgParamMap.get(key);
        return val == null ? null : val.toString();
    }

    private static Long getLong(Map<String, Object> msgParamMap, String key) {
        Object val = msgParamMap.get(key);
        if (val == null) {
        	 return null;
        }
        // Only a Long is returned directly. Other values go through toString, so an Integer 5
        // parses to 5, but a Double 5.0 gives "5.0" and throws NumberFormatException.
        if (val instanceof Long) {
        	return (Long) val;
        }
        return Long.parseLong(val.toString());
    }

    private static Double getDouble(Map<String, Object> msgParamMap, String key) {
        Object val = msgParamMap.get(key);
        if (val == null) {
            return null;
        }
        // Any Number is widened directly; other values are parsed from their text.
        if (val instanceof Number) {
            return ((Number) val).doubleValue();
        }
        return Double.parseDouble(val.toString());

    }

    public static <T extends AbstractStaffDataDto> T get(String deviceId, Map<String, Object> attributes, Class<T> clazz) {
        T t = null;
        try {
            // If instantiation fails, t is still null and null is returned. If populate fails, the
            // partly filled object is returned without deviceId set.
            t = clazz.newInstance();
            BeanUtils.populate(t, attributes);
        } catch (Exception e) {
            log.error("AbstractStaffDataDto error:" + e.toString(), e);
            return t;
        }
        t.setDeviceId(deviceId);
        return t;
    }
    
    public static double[] getLonLat(IMsg msg) {
        //按方向标识确定正负：南纬、西经取负值
            double lat = Double.parseDouble(msg.get("lat").toString());
            double lon = Double.parseDouble(msg.get("lng").toString());
            String latDirection = msg.get("latLocation").toString().toUpperCase();
            String lonDirection = msg.get("lngLocation").toString().toUpperCase();

            // After upper-casing, any direction other than N or E flips the sign; e.g. lat 30.5
            // with "s" gives -30.5. A missing key throws NullPointerException on toString.
            lat = Objects.equal(latDirection, "N") ? lat : -lat;
            lon = Objects.equal(lonDirection, "E") ? lon : -lon;

            // Longitude comes first, matching the lng,lat order used elsewhere here.
            return new double[]{lon, lat};
    }

	public static long parseWorldSeconds2Time(Map<String, Object> paramMap) {
		// Returns the stored value parsed as a long with no scaling, so 1700 stays 1700; a missing
		// key throws NullPointerException.
		return Long.parseLong(paramMap.get("worldSeconds").toString());
	}

}
