/*
 * Serves GPS position reads from a single MongoDB collection of GpsLog records and turns each
 * record into a StaffGpsDto. Spring only creates this bean when the db property equals 'mongo' and
 * staff.position.singleTable is true; that flag defaults to false. Every read filters on deviceId
 * and a gpsTime window, orders by gpsTime, and splits the stored "lng,lat" text into two doubles.
 * The per-device list read also feeds the multi-device read, which keeps a running row total
 * across devices. The presence check does not use the dao: it runs a MongoTemplate aggregation
 * against the "gpsLog" collection by name.
 */
package com.valdanix.staff.data.common.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.mongodb.BasicDBObject;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.SingleTableMongoGpsDao;
import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.staff.data.common.util.DateUtil;
import com.valdanix.staff.data.dto.StaffGpsDto;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * 功能说明:mongo db数据库读取gps数据实现类
 * <p>
 */
@Service
@ConditionalOnExpression("'${db}'.equals('mongo') and ${staff.position.singleTable:false}")
public class SingleTableMongoPositionReadDaoImpl implements IPositionReadDao {

    private static Logger logger=LoggerFactory.getLogger(SingleTableMongoPositionReadDaoImpl.class);
    
    /**
     * Repository used for the find and findOne queries. hasPosition does not use it.
     */
    @Autowired
    private SingleTableMongoGpsDao dao;
    
    /**
     * Used only by hasPosition to run its aggregation directly on the "gpsLog" collection.
     */
    @Autowired
    private MongoTemplate mongoTemplate;
    
    @Override
    public Map<String, StaffGpsDto> getLatestGps(Set<String> deviceIdSet, long endTime) {
        // A null or empty set returns null, not an empty map, so callers must check for null.
        if(CollectionUtils.isEmpty(deviceIdSet)) {
            return null;
        }
        // The search window starts at DateUtil.getMonthStart(endTime) and ends at endTime, so
        // fixes older than that start are not seen.
        long startTime=DateUtil.getMonthStart(endTime);
        // The LinkedHashMap keeps the iteration order of the input set. A device with no fix in
        // the window is still put in, with a null value.
        Map<String, StaffGpsDto> resultMap=Maps.newLinkedHashMap();
        for(String deviceId:deviceIdSet) {
            resultMap.put(deviceId, getLatestGps(deviceId, startTime, endTime));
        }
        
        return resultMap;
    }
    
    private StaffGpsDto getLatestGps(String deviceId, long startTime, long endTime) {
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
                .and("gpsTime").gte(new Date(startTime)).lte(new Date(endTime));
        Query query=Query.query(criteria);
        // With the descending sort on gpsTime, the newest fix in the window comes first for
        // findOne.
        query.with(Sort.by(Direction.DESC, "gpsTime"));
        
        GpsLog entity=dao.findOne(query);
        if(entity==null) {
            return null;
        }
        
        StaffGpsDto dto=new StaffGpsDto();
        dto.setDeviceId(entity.getDeviceId());
        dto.setCreateTime(new DateTime(entity.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
        dto.setGpsTime(new DateTime(entity.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));
        // wgsCoor holds longitude then latitude, joined by a comma. For example, "116.39,39.90"
        // gives lng 116.39 and lat 39.90. Text with no comma throws
        // ArrayIndexOutOfBoundsException, and text that is not a number throws
        // NumberFormatException.
        String[] lonLat=entity.getWgsCoor().split(",");
        dto.setLng(Double.parseDouble(lonLat[0]));
        dto.setLat(Double.parseDouble(lonLat[1]));
        dto.setLocationMode(entity.getLocationMode());
        dto.setGpsNum(entity.getGpsNum());
        dto.setGpsSpeed(entity.getGpsSpeed());
        return dto;
    }

    @Override
    public QueryResult<StaffGpsDto> getList(String deviceId, Long startTime, Long endTime) {
        // Both ends of the window are inclusive here. The dates are built from the boxed Longs, so
        // a null bound fails when it is unboxed.
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
                .and("gpsTime").gte(new Date(startTime)).lte(new Date(endTime));
        Query query=Query.query(criteria);
        query.with(Sort.by(Direction.ASC, "gpsTime"));
        
        // This read has no page request, so every matching record for the device is loaded and
        // converted.
        Page<GpsLog> page=dao.find(query);
        List<StaffGpsDto> dtoList=Lists.newArrayList();
        if(page!=null && page.getContent()!=null) {
            StaffGpsDto dto = null;
            String[] lonLat=null;
            for(GpsLog gps:page.getContent()) {
                dto=new StaffGpsDto();
                dto.setDeviceId(gps.getDeviceId());
                dto.setCreateTime(new DateTime(gps.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
                dto.setGpsTime(new DateTime(gps.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));
                lonLat=gps.getWgsCoor().split(",");
                dto.setLng(Double.parseDouble(lonLat[0]));
                dto.setLat(Double.parseDouble(lonLat[1]));
                dto.setLocationMode(gps.getLocationMode());
                dto.setGpsNum(gps.getGpsNum());
                dto.setGpsSpeed(gps.getGpsSpeed());
                // Battery is copied here. The latest-fix mapping does not copy it.
                dto.setBattery(gps.getBattery());
                dtoList.add(dto);
            }
        }
        return new QueryResult<StaffGpsDto>(dtoList, page.getTotalElements());
    }

    @Override
    public Map<String, List<StaffGpsDto>> getDevicesList(List<String> deviceIds,
            Long startTime, Long endTime) throws Exception {
        // Preconditions throws NullPointerException with this message when startTime is null.
        Preconditions.checkNotNull(startTime, "startTime cannot be null");
        Preconditions.checkNotNull(startTime, "endTime cannot be null");
        // A null or empty device list returns null.
        if(CollectionUtils.isEmpty(deviceIds)) {
            return null;
        }
        
        Map<String, List<StaffGpsDto>> resultMap=Maps.newLinkedHashMap();
        QueryResult<StaffGpsDto> staffGpsDtoQueryResult;
        long limitNum=0;
        for(String deviceId:deviceIds) {
            // Each device's full list is loaded before its row count is added to the running
            // total.
            staffGpsDtoQueryResult=getList(deviceId, startTime, endTime);
            limitNum=limitNum+staffGpsDtoQueryResult.getRowCount();
            // The total runs across devices. For example, counts of 120000, 70000 and 15000 give
            // 190000 after the second device, which is kept. The third brings the total to 205000,
            // so the whole call returns null and the devices already collected are dropped.
            if(limitNum>=200000) {//防止内存溢出，折返接口，一次查询超过20w条，return null
                return null;
            }
            resultMap.put(deviceId, staffGpsDtoQueryResult.getItems());
        }
        
        return resultMap;
    }
    
    @Override
    public QueryResult<StaffGpsDto> getList(String deviceId, Long startTime, Long endTime, String direction,
            Integer pageIndex, Integer pageSize) throws Exception {
        // Any direction other than "desc" in any letter case falls back to ascending. This
        // includes null, because equalsIgnoreCase(null) returns false.
        Direction sortDirection=Direction.ASC;
        if(Direction.DESC.name().equalsIgnoreCase(direction)) {
            sortDirection=Direction.DESC;
        }
        // This window is half-open: the upper bound uses lt, so a fix exactly at endTime is left
        // out, unlike the other reads, which use lte.
        Criteria criteria = Criteria.where("deviceId").is(deviceId)
                .and("gpsTime").gte(new Date(startTime)).lt(new Date(endTime));
        Query query=Query.query(criteria);
        query.with(Sort.by(sortDirection, "gpsTime"));
        // PageRequest.of takes a zero-based page index and a size of at least 1. For example,
        // pageIndex 2 with pageSize 50 covers sorted records 100 to 149. A null Integer fails when
        // it is unboxed.
        Page<GpsLog> page=dao.find(query, PageRequest.of(pageIndex, pageSize));
        List<StaffGpsDto> dtoList=Lists.newArrayList();
        if(page!=null && page.getContent()!=null) {
            StaffGpsDto dto = null;
            String[] lonLat=null;
            for(GpsLog gps:page.getContent()) {
                dto=new StaffGpsDto();
                dto.setDeviceId(gps.getDeviceId());
                dto.setCreateTime(new DateTime(gps.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
                dto.setGpsTime(new DateTime(gps.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));
                lonLat=gps.getWgsCoor().split(",");
                dto.setLng(Double.parseDouble(lonLat[0]));
                dto.setLat(Double.parseDouble(lonLat[1]));
                dto.setLocationMode(gps.getLocationMode());
                dto.setGpsNum(gps.getGpsNum());
                dto.setGpsSpeed(gps.getGpsSpeed());
                dto.setBattery(gps.getBattery());
                dtoList.add(dto);
            }
        }
        // The total from the page is returned with the items, so callers can work out the page
        // count.
        return new QueryResult<StaffGpsDto>(dtoList, page.getTotalElements());
    }

    @Override
    public Map<String, Boolean> hasPosition(Set<String> deviceIdSet,Long startTime, Long endTime) {
        // An empty set gives an empty, mutable HashMap here, unlike getLatestGps, which returns
        // null.
        Map<String, Boolean> resultMap=Maps.newHashMap();
        if(org.springframework.util.CollectionUtils.isEmpty(deviceIdSet)) {
            return resultMap;
        }
        Criteria criteria=Criteria.where("deviceId").in(deviceIdSet);
        criteria.and("gpsTime").gte(new Date(startTime)).lte(new Date(endTime));
        
        // The match keeps fixes for the given devices inside the inclusive window. The group then
        // yields one document per deviceId that has at least one fix, with its _id set to that
        // deviceId. The "total" count is computed but only the presence of a group is used.
        Aggregation aggregation=Aggregation.newAggregation(
                Aggregation.match(criteria),
                Aggregation.group("deviceId").count().as("total")
                );
        
        AggregationResults<BasicDBObject> result = mongoTemplate.aggregate(aggregation,"gpsLog",BasicDBObject.class);
        Iterator<BasicDBObject> iterator=result.iterator();
        while(iterator.hasNext()) {
            // Each result document is turned into JSON text and parsed with fastjson to read _id
            // as a string.
            JSONObject jo=JSON.parseObject(iterator.next().toJson());
            resultMap.put(jo.getString("_id"), true);
        }
        
        // Devices with no group in the result are filled in as false. For example, the set {A, B}
        // with fixes only for A gives {A: true, B: false}.
        for(String deviceId:deviceIdSet) {
            if(!resultMap.containsKey(deviceId)) {
                //如果当前deviceId在mongo里面不存在，判为false
                resultMap.put(deviceId, false);
            }
        }
        
        return resultMap;
    }

}
