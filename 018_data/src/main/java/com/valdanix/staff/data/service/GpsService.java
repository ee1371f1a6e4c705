/*
 * Turns the GPS fields of a device message into signed longitude and latitude, saves GpsLog
 * entries one at a time or as a list, and lists one device's log between two times. getList turns
 * each stored entry into a StaffGpsDto with formatted time strings and coordinates split from the
 * stored WGS text.
 */
package com.valdanix.staff.data.service;

import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.valdanix.das.msg.IMsg;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dao.GpsDao;
import com.valdanix.staff.data.dto.StaffGpsDto;
import com.valdanix.staff.data.model.GpsLog;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class GpsService {

    private static Logger logger = LoggerFactory.getLogger(GpsService.class);

    @Autowired
    private GpsDao dao;

    /**
     * Returns {lon, lat}, longitude first. Direction letters are upper-cased before comparing, so
     * lat "22.5" with latLocation "s" gives -22.5. On any missing field or bad number, the warning
     * is logged and the values assigned before the failure are returned.
     */
    public double[] getLonLatOfGps(IMsg msg) {

        // These zeros are returned as-is when lat fails to parse. If only lng fails, lat keeps its
        // parsed value, unsigned.
        double lon = 0D;
        double lat = 0D;

        try {

            lat = Double.parseDouble(msg.get("lat").toString());
            lon = Double.parseDouble(msg.get("lng").toString());

            String latDirection = msg.get("latLocation").toString().toUpperCase();
            String lonDirection = msg.get("lngLocation").toString().toUpperCase();

            // southern latitudes and western longitudes are negative
            lat = Objects.equal(latDirection, "N") ? lat : -lat;
            // Any value other than E counts as west and flips the sign.
            lon = Objects.equal(lonDirection, "E") ? lon : -lon;


        } catch (Exception e) {

            logger.warn("GPS定位解析错误:[{}] ", e.getMessage());

        }

        return new double[]{lon, lat};

    }

    public void save(GpsLog gpsLog) {

        dao.save(gpsLog);

    }


    public void save(List<GpsLog> list) {

        dao.save(list);

    }

    public QueryResult<StaffGpsDto> getList(String deviceId, Long startTime, Long endTime) {

        // The Long bounds are wrapped in Date before being compared with gpsTime, whereas the
        // sibling services compare raw Longs. A null bound throws NullPointerException on
        // unboxing.
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).and("gpsTime").gte(new Date(startTime)).lte(new Date(endTime));

        Query query = Query.query(criteria);

        query.with(new Sort(Sort.Direction.ASC, "gpsTime"));

        Page<GpsLog> page = dao.find(query);

        List<GpsLog> list = page.getContent();

        List<StaffGpsDto> dtoList = Lists.newArrayList();

        StaffGpsDto dto = null;

        String[] lonLat = null;

        for (GpsLog gps : list) {

            dto = new StaffGpsDto();

            dto.setDeviceId(gps.getDeviceId());

            // Joda formats the time in the JVM's default zone as yyyy-MM-dd HH:mm:ss text.
            dto.setCreateTime(new DateTime(gps.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));

            dto.setGpsTime(new DateTime(gps.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));

            // wgsCoor must be "lon,lat"; for example, "113.9,22.5" gives lng 113.9 and lat 22.5. A
            // value with no comma throws ArrayIndexOutOfBoundsException when index 1 is read.
            lonLat = gps.getWgsCoor().split(",");

            dto.setLng(Double.valueOf(lonLat[0]));

            dto.setLat(Double.valueOf(lonLat[1]));

            dto.setLocationDesc(gps.getLocationDesc());

            dto.setLocationMode(gps.getLocationMode());

            dtoList.add(dto);
        }

        // The total equals the number of converted entries.
        return new QueryResult<>(dtoList, dtoList.size());

    }
}
