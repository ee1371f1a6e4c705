/*
 * Reads GPS fixes for devices from a single gpsLog store and maps each GpsLog entity into a
 * StaffGpsDto with formatted times and coordinates split into longitude and latitude. Per-device
 * latest lookups and paged history queries go through the SingleTablePositionDao repository. The
 * per-device "has any fix" check runs one MongoTemplate aggregation over the gpsLog collection.
 * Range queries filter on deviceId plus a gpsTime window, converting epoch millisecond bounds to
 * Date.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.mongodb.BasicDBObject;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.model.GpsLog;
import com.valdanix.staff.dao.mongo.repository.SingleTablePositionDao;
import com.valdanix.staff.data.common.util.DateUtil;
import com.valdanix.staff.data.dao.IPositionReadDao;
import com.valdanix.staff.data.dto.StaffGpsDto;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * 单表的gps读取接口
 */
public class SingleTablePositionReadDaoImpl implements IPositionReadDao {
    private static Logger logger = LoggerFactory.getLogger(SingleTablePositionReadDaoImpl.class);

    /**
     * Repository for the single-document and paged finds; only hasPosition uses mongoTemplate
     * instead.
     */
    @Autowired
    private SingleTablePositionDao dao;

    @Autowired
    private MongoTemplate mongoTemplate;


    @Override
    public long getCount(String deviceId, long startTime, long endTime) throws Exception {
        throw new UnsupportedOperationException("Not supported.");
    }

    /**
     * Builds the result by running one sorted single-document query per device. A null or empty
     * set returns null rather than an empty map.
     */
    @Override
    public Map<String, StaffGpsDto> getLatestGps(Set<String> deviceIdSet, long endTime) {
        if (CollectionUtils.isEmpty(deviceIdSet)) {
            return null;
        }

        // Only the lower bound is derived here, from endTime through DateUtil.getMonthStart; the
        // upper bound stays the caller's endTime.
        long startTime = DateUtil.getMonthStart(endTime);

        Map<String, StaffGpsDto> resultMap = Maps.newLinkedHashMap();
        // The LinkedHashMap keeps the set's iteration order, and a device with no fix in range
        // still gets a key whose value is null.
        for (String deviceId : deviceIdSet) {
            resultMap.put(deviceId, getLatestGps(deviceId, startTime, endTime));
        }

        return resultMap;
    }

    /**
     * Returns the newest fix in the inclusive window [startTime, endTime], or null when the device
     * has none there.
     */
    private StaffGpsDto getLatestGps(String deviceId, long startTime, long endTime) {
        Criteria criteria = Criteria.where("deviceId").is(deviceId).and("gpsTime").gte(new Date(startTime)).lte(new Date(endTime));
        Query query = Query.query(criteria);

        // Sorting by gpsTime descending makes findOne return the most recent document rather than
        // an arbitrary match.
        query.with(Sort.by(Sort.Direction.DESC, "gpsTime"));

        GpsLog entity = dao.findOne(query);
        if (entity == null) {
            return null;
        }

        StaffGpsDto dto = new StaffGpsDto();

        dto.setDeviceId(entity.getDeviceId());
        // Joda DateTime formats in the JVM default time zone, so the same stored instant can print
        // differently on hosts with other zone settings.
        dto.setCreateTime(new DateTime(entity.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
        dto.setGpsTime(new DateTime(entity.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));

        // wgsCoor is read as "longitude,latitude", with index 0 going to lng and index 1 to lat.
        String[] lonLat = entity.getWgsCoor().split(",");
        dto.setLng(Double.parseDouble(lonLat[0]));
        dto.setLat(Double.parseDouble(lonLat[1]));

        dto.setLocationMode(entity.getLocationMode());

        dto.setGpsNum(entity.getGpsNum());
        dto.setGpsSpeed(entity.getGpsSpeed());
        dto.setPositionAccuracy(entity.getPositionAccuracy());

        return dto;
    }

    /**
     * Collects each device's rows into a map in input order. The counted total across devices caps
     * the work, and a null or empty list returns null.
     */
    @Override
    public Map<String, List<StaffGpsDto>> getDevicesList(List<String> deviceIds, long startTime, long endTime) throws Exception {
        Preconditions.checkNotNull(startTime, "startTime cannot be null");
        Preconditions.checkNotNull(startTime, "endTime cannot be null");
        if (CollectionUtils.isEmpty(deviceIds)) {
            return null;
        }

        Map<String, List<StaffGpsDto>> resultMap = Maps.newLinkedHashMap();
        // Running sum of getRowCount over the devices processed so far.
        long limitNum = 0;

        for (String deviceId : deviceIds) {
            QueryResult<StaffGpsDto> staffGpsDtoQueryResult = this.getList(deviceId, startTime, endTime);

            limitNum += staffGpsDtoQueryResult.getRowCount();

            // give up once the total number of rows gets too large
            if (limitNum >= 200000) {
                // Example: devices with 90000, 80000 and 40000 rows reach 210000 on the third, so
                // null is returned and the two entries already built are dropped.
                return null;
            }

            resultMap.put(deviceId, staffGpsDtoQueryResult.getItems());
        }

        return resultMap;
    }

    private QueryResult<StaffGpsDto> getList(String deviceId, long startTime, long endTime) {
        throw new UnsupportedOperationException();
    }

    /**
     * Paged history for one device, with pageIndex passed straight to PageRequest.of, which is
     * zero-based in Spring Data.
     */
    @Override
    public QueryResult<StaffGpsDto> getList(String deviceId, long startTime, long endTime, String direction, int pageIndex, int pageSize) throws Exception {
        Sort.Direction sortDirection = Sort.Direction.ASC;
        // The match is case-insensitive, so "desc" or "DESC" gives descending order; null or any
        // other text keeps ascending.
        if (Sort.Direction.DESC.name().equalsIgnoreCase(direction)) {
            sortDirection = Sort.Direction.DESC;
        }
        // The window is half-open, [startTime, endTime), unlike the inclusive upper bound used by
        // the latest-fix lookup.
        Criteria criteria = Criteria.where("deviceId").is(deviceId).and("gpsTime").gte(new Date(startTime)).lt(new Date(endTime));

        Query query = Query.query(criteria);

        query.with(Sort.by(sortDirection, "gpsTime"));

        Page<GpsLog> page = dao.find(query, PageRequest.of(pageIndex, pageSize));

        List<StaffGpsDto> dtoList = Lists.newArrayList();
        if (page != null && page.getContent() != null) {
            StaffGpsDto dto = null;
            String[] lonLat = null;
            for (GpsLog model : page.getContent()) {
                dto = new StaffGpsDto();

                dto.setDeviceId(model.getDeviceId());
                dto.setCreateTime(new DateTime(model.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
                dto.setGpsTime(new DateTime(model.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));

                lonLat = model.getWgsCoor().split(",");
                dto.setLng(Double.parseDouble(lonLat[0]));
                dto.setLat(Double.parseDouble(lonLat[1]));

                dto.setLocationMode(model.getLocationMode());

                dto.setGpsNum(model.getGpsNum());
                dto.setGpsSpeed(model.getGpsSpeed());
                dto.setPositionAccuracy(model.getPositionAccuracy());

                // Battery is copied here but not in the single latest-fix conversion.
                dto.setBattery(model.getBattery());

                dtoList.add(dto);
            }
        }

        // The row count is the total across all pages, not the size of this page.
        return new QueryResult<>(dtoList, page.getTotalElements());
    }


    /**
     * Answers, for every requested device, whether at least one fix exists in the inclusive
     * window, using one aggregation instead of a query per device.
     */
    @Override
    public Map<String, Boolean> hasPosition(Set<String> deviceIdSet, long startTime, long endTime) {
        Map<String, Boolean> resultMap = Maps.newHashMap();
        if (CollectionUtils.isEmpty(deviceIdSet)) {
            // An empty or null set gives an empty map, not null.
            return resultMap;
        }

        Criteria criteria = Criteria.where("deviceId").in(deviceIdSet);
        criteria.and("gpsTime").gte(new Date(startTime)).lte(new Date(endTime));

        // Matches the devices and window, then groups by deviceId so each group's _id holds one
        // device id that has data.
        Aggregation aggregation = Aggregation.newAggregation(Aggregation.match(criteria),
                Aggregation.group("deviceId").count().as("total"));

        AggregationResults<BasicDBObject> result = mongoTemplate.aggregate(aggregation, "gpsLog", BasicDBObject.class);
        Iterator<BasicDBObject> iterator = result.iterator();
        JSONObject jo;
        while (iterator.hasNext()) {
            // Each group document is turned into JSON and parsed with fastjson only to read its
            // _id as a string.
            jo = JSON.parseObject(iterator.next().toJson());
            resultMap.put(jo.getString("_id"), true);
        }

        // Devices the aggregation did not return had no matching fixes and are recorded as false.
        // Example: for {a, b} with logs only for a, the result is {a=true, b=false}.
        for (String deviceId : deviceIdSet) {
            if (!resultMap.containsKey(deviceId)) {
                resultMap.put(deviceId, false);
            }
        }

        return resultMap;
    }

}
