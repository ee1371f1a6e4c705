/*
 * Builds staff-data DTOs for a device from a message parameter map: getGps reads position fields
 * and expresses the point in three coordinate systems, while get fills any AbstractStaffDataDto
 * subclass from the map's entries.
 */
package com.valdanix.staff.data.common.util;

import com.valdanix.staff.data.dto.AbstractStaffDataDto;
import com.valdanix.staff.data.dto.GpsLogDto;
import com.valdanix.util.gps.enums.CoorType;
import com.valdanix.util.gps.util.GpsUtil;

import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 从信息的参数Map中获取信息
 */
public class MsgUtil {

    private static final Logger log = LoggerFactory.getLogger(MsgUtil.class);

    private final static String COOR_FORMAT = "%s,%s";


    /**
     * 计算国测局坐标和百度坐标
     */
    public static GpsLogDto getGps(String deviceId, Map<String, Object> msgParamMap) {
        GpsLogDto gpsLog = new GpsLogDto();
        gpsLog.setDeviceId(deviceId);

        // With a null or empty map the DTO carries only the device ID.
        if (MapUtils.isEmpty(msgParamMap)) {
            return gpsLog;
        }

        String locationMode = (String) msgParamMap.get("locationMode");
        gpsLog.setLocationMode(locationMode);

        Long gpsTime = (Long)msgParamMap.get("gpsTime");
        gpsLog.setGpsTime(new Date(gpsTime));

        double lon = (double)msgParamMap.get("lng");
        double lat = (double)msgParamMap.get("lat");
        // Each coordinate is stored as "lon,lat" text, longitude first.
        gpsLog.setWgsCoor(String.format(COOR_FORMAT, lon, lat));

        // Both conversions start from the original WGS84 values, not from each other's output.
        double[] coor = GpsUtil.gpsConvertor(lon,lat, CoorType.WGS84, CoorType.GCJ02);
        gpsLog.setGcjCoor(String.format(COOR_FORMAT, coor[0], coor[1]));

        coor = GpsUtil.gpsConvertor(lon,lat, CoorType.WGS84, CoorType.BD09LL);
        gpsLog.setBdCoor(String.format(COOR_FORMAT, coor[0], coor[1]));

        // Optional fields are copied as text only when present.
        Object tmp = msgParamMap.get("gpsNum");
        if (tmp != null) {
            gpsLog.setGpsNum(tmp.toString());
        }

        tmp = msgParamMap.get("gpsSpeed");
        if (tmp != null) {
            gpsLog.setGpsSpeed(tmp.toString());
        }

        tmp = msgParamMap.get("battery");
        if (tmp != null) {
            gpsLog.setBattery(tmp.toString());
        }
        return gpsLog;
    }


    /**
     * 根据参数Map中的信息设置某个业务数据DTO对象
     * @param <T>
     */
    public static <T extends AbstractStaffDataDto> T get(String deviceId, Map<String, Object> paramMap, Class<T> clazz) {
        T t = null;
        try {
            t = clazz.newInstance();
            // Map keys are matched to bean property names, with values converted to the property
            // types.
            BeanUtils.populate(t, paramMap);
        } catch (Exception e) {
            log.error("AbstractStaffDataDto error:" + e.toString(), e);
            // On failure the error is logged and whatever t holds is returned: null if
            // construction failed, otherwise the instance without a device ID.
            return t;
        }
        t.setDeviceId(deviceId);
        return t;
    }
}
