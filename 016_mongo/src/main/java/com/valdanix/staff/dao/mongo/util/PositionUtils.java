/*
 * Converts a StaffPositionDto into a GpsLog by copying its fields. The position is stored as
 * "lng,lat" strings in three coordinate systems: the input WGS84, plus GCJ02 and BD09LL computed
 * by GpsUtil.
 */
package com.valdanix.staff.dao.mongo.util;

import com.valdanix.staff.dao.mongo.model.GpsLog;
import com.valdanix.staff.data.dto.StaffPositionDto;
import com.valdanix.util.gps.enums.CoorType;
import com.valdanix.util.gps.util.GpsUtil;

import java.util.Date;

public class PositionUtils {
    private static final String COOR_FORMAT = "%s,%s";

    public static GpsLog getGpsLog(StaffPositionDto in) {
        GpsLog out = new GpsLog();
        out.setId(in.getId());
        out.setLastModifiedBy(in.getLastModifiedBy());
        out.setDeviceId(in.getDeviceId());
        out.setOccurTime(in.getOccurTime());
        out.setCreateTime(getDate(in.getCreateTime()));
        out.setLocationMode(in.getLocationMode());
        // The dto's timestamp becomes gpsTime, the value IdUtils.setId reads. A null timestamp
        // leaves gpsTime null.
        out.setGpsTime(getDate(in.getTimestamp()));
        out.setWgsCoor(String.format(COOR_FORMAT, in.getLng(), in.getLat()));
        // Both conversions start from the original WGS84 lng and lat, not from each other's
        // result. coor[0] is written first, which keeps the lng,lat order.
        double[] coor = GpsUtil.gpsConvertor(in.getLng(), in.getLat(), CoorType.WGS84, CoorType.GCJ02);
        out.setGcjCoor(String.format(COOR_FORMAT, coor[0], coor[1]));
        coor = GpsUtil.gpsConvertor(in.getLng(), in.getLat(), CoorType.WGS84, CoorType.BD09LL);
        out.setBdCoor(String.format(COOR_FORMAT, coor[0], coor[1]));
        out.setGpsNum(in.getGpsNum());
        out.setGpsSpeed(in.getGpsSpeed());
        out.setGpsDirection(in.getGpsDirection());
        out.setGpsAltitude(in.getGpsAltitude());
        out.setGpsMaxSignalLevel(in.getGpsMaxSignalLevel());
        out.setMileage(in.getMileage());
        out.setBattery(in.getBattery());
        out.setPositionAccuracy(in.getPositionAccuracy());
        return out;
    }

    private static Date getDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }
}
