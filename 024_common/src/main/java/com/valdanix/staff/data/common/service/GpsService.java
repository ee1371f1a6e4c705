/*
 * Converts GPS fixes for devices, persists them in MongoDB and serves them back as StaffGpsDto
 * records; the bean is registered only when the db property equals mongo. getLonLatOfGps pulls a
 * signed longitude and latitude out of a message, and the save methods copy DTOs onto GpsLog
 * entities. The query methods build Condition lists, run them through GpsDao.getData, and reshape
 * each GpsLog by splitting wgsCoor into lng and lat and formatting its times. Before querying,
 * find rewrites Long time values in the caller's QueryCondition into Date objects through
 * checkCondition.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.base.Objects;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.query.Condition;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.GpsDao;
import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.staff.data.dto.GpsLogDto;
import com.valdanix.staff.data.dto.StaffGpsDto;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * GPS定位数据服务
 * 
 */
@Service
@ConditionalOnExpression("'${db}'.equals('mongo')")
public class GpsService implements IGpsService {

    private static Logger logger = LoggerFactory.getLogger(GpsService.class);

    @Autowired
    private GpsDao dao;
    
    @Autowired
    private MongoTemplate mongoTemplate;
    


    @Override
    public double[] getLonLatOfGps(IMsg msg) {
        // Both coordinates start at 0, so a coordinate that was never parsed is returned as 0.
        double lon = 0;
        double lat = 0;
        try {
            lat = Double.parseDouble(msg.get("lat").toString());
            lon = Double.parseDouble(msg.get("lng").toString());
            String latDirection = msg.get("latLocation").toString().toUpperCase();
            String lonDirection = msg.get("lngLocation").toString().toUpperCase();
            
            // The hemisphere letters are upper-cased first, and anything other than N or E flips
            // the sign: lat 22.5 with latLocation "s" becomes -22.5.
            lat = Objects.equal(latDirection, "N") ? lat : -lat;
            lon = Objects.equal(lonDirection, "E") ? lon : -lon;
        }
        catch (Exception e) {
            // A failure such as a missing field or a non-numeric value is only logged, and
            // whatever was parsed so far is still returned, possibly without its sign applied.
            logger.warn("GPS定位解析错误:[{}] ", e.getMessage());
        }
        
        // Longitude comes first in the array and latitude second.
        return new double[] {lon, lat};
    }
        
    @Override
    public void save(GpsLogDto dto) {
        // createTime is taken from the DTO as it is; it is not set to the current time here.
        GpsLog gpsLog = new GpsLog();
    	BeanUtils.copyProperties(dto, gpsLog);
        dao.save(gpsLog);
    }
    @Override
    public void save(List<GpsLogDto> list) {
        List<GpsLog> gpsLogs = list.stream()
                .map(dto->{
                    GpsLog gpsLog = new GpsLog();
                	BeanUtils.copyProperties(dto, gpsLog);
                    return gpsLog;
                }).collect(Collectors.toList());
        // The whole converted list goes to the DAO in a single save call.
        dao.save(gpsLogs);
    }
    
	@Override
    public QueryResult<StaffGpsDto> getList(String deviceId, Long startTime, Long endTime) throws Exception {
        List<Condition> conditions = Lists.newArrayList();
        conditions.add(new Condition("deviceId", "EQ", deviceId));
        // startTime and endTime are unboxed into Date objects, so both must be non-null or a
        // NullPointerException is thrown.
        conditions.add(new Condition("gpsTime", "GTE", new Date(startTime)));
        conditions.add(new Condition("gpsTime", "LTE", new Date(endTime)));
        QueryCondition queryCondition = new QueryCondition(conditions, null, null, null);
        QueryResult<GpsLog> queryResult = this.dao.getData(queryCondition, startTime, endTime, Sort.Direction.ASC);

        List<StaffGpsDto> dtoList = Lists.newArrayList();
        if (queryResult != null && queryResult.getItems() != null) {
            StaffGpsDto dto = null;
            String[] lonLat = null;
            for (GpsLog gps : queryResult.getItems()) {
                dto = new StaffGpsDto();
                dto.setDeviceId(gps.getDeviceId());
                // Joda renders the times in the JVM's default time zone as yyyy-MM-dd HH:mm:ss
                // text.
                dto.setCreateTime(new DateTime(gps.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
                dto.setGpsTime(new DateTime(gps.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));
                // wgsCoor is expected as "lng,lat", so "113.9,22.5" yields lng 113.9 and lat 22.5;
                // a null value or one without a comma throws and aborts the whole call.
                lonLat = gps.getWgsCoor().split(",");
                dto.setLng(Double.valueOf(lonLat[0]));
                dto.setLat(Double.valueOf(lonLat[1]));
                dto.setLocationDesc(gps.getLocationDesc());
                dto.setLocationMode(gps.getLocationMode());
                dto.setBattery(gps.getBattery());
                dtoList.add(dto);
            }
        }
        return new QueryResult<>(dtoList, dtoList.size());
	}
	
    public QueryResult<StaffGpsDto> getList(String deviceId, Long startTime, Long endTime, Integer start, Integer limit) throws Exception {
        // Validation runs before any query, and the span check applies only when both bounds are
        // present.
        Utils.checkDeviceId(deviceId);
        if(startTime!=null && endTime!=null){
            Utils.checkDateSpanParams(startTime, endTime);
        }
        List<Condition> conditions = Lists.newArrayList();
        conditions.add(new Condition("deviceId", "EQ", deviceId));
        // Each bound is optional, and a missing one leaves that side of the gpsTime range open.
        if (startTime != null) {
            conditions.add(new Condition("gpsTime", "GTE", new Date(startTime)));
        }
        if (endTime != null) {
            conditions.add(new Condition("gpsTime", "LTE", new Date(endTime)));
        }
        QueryCondition queryCondition = new QueryCondition(conditions, null, start, limit);
        QueryResult<GpsLog> result = dao.getData(queryCondition, startTime, endTime, Sort.Direction.ASC);
        List<StaffGpsDto> dtoList = Lists.newArrayList();
        if (result != null && result.getItems() != null) {
        	StaffGpsDto dto = null;
			String[] lonLat = null;
			for (GpsLog gps : result.getItems()) {
				dto = new StaffGpsDto();
				dto.setDeviceId(gps.getDeviceId());
				dto.setCreateTime(new DateTime(gps.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
				dto.setGpsTime(new DateTime(gps.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));
				lonLat = gps.getWgsCoor().split(",");
				dto.setLng(Double.parseDouble(lonLat[0]));
				dto.setLat(Double.parseDouble(lonLat[1]));
				dto.setLocationDesc(gps.getLocationDesc());
				dto.setLocationMode(gps.getLocationMode());
				dto.setBattery(gps.getBattery());
				dtoList.add(dto);
			}
        }
        // The total comes from the DAO's row count, so it can be larger than the number of items
        // on this page.
        return new QueryResult<>(dtoList, result.getRowCount());
    }

    @Override
    public QueryResult find(QueryCondition condition) throws Exception {
        // Paging values are validated before the condition is converted or queried.
        Utils.checkPageParam(condition.getPageIndex(), condition.getPageSize());
        // Long time values are converted in place on the caller's condition object, so the caller
        // sees Date values afterwards.
        checkCondition(condition);
        QueryResult<GpsLog> result = dao.getData(condition);
        List<StaffGpsDto> dtoList = Lists.newArrayList();
        if (result != null && result.getItems() != null) {
        	StaffGpsDto dto = null;
			String[] lonLat = null;
			for (GpsLog gps : result.getItems()) {
				dto = new StaffGpsDto();
				dto.setDeviceId(gps.getDeviceId());
				dto.setCreateTime(new DateTime(gps.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
				dto.setGpsTime(new DateTime(gps.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));
				lonLat = gps.getWgsCoor().split(",");
				dto.setLng(Double.valueOf(lonLat[0]));
				dto.setLat(Double.valueOf(lonLat[1]));
				dto.setLocationDesc(gps.getLocationDesc());
				dto.setLocationMode(gps.getLocationMode());
				dto.setBattery(gps.getBattery());
				dtoList.add(dto);
			}
        }
        return new QueryResult<>(dtoList, result.getRowCount());

    }

    /**
     * 将时间改成date对象
     * 
     * @param queryCondition
     */
    private void checkCondition(QueryCondition queryCondition) {
        if (queryCondition == null) {
            return;
        }
        List<Condition> conditionList = queryCondition.getFilterPropertyMap();
        for (Condition item : conditionList) {
            String code = item.getCode();
            // Only createTime and gpsTime comparisons using GT, LT, GTE or LTE are converted; an
            // EQ on gpsTime keeps its raw value.
            if (StringUtils.equals(code, "createTime") || StringUtils.equals(code, "gpsTime")) {
                String operate = item.getOperate();
                if (StringUtils.equals(operate, "GT") || StringUtils.equals(operate, "LT")
                        || StringUtils.equals(operate, "GTE") || StringUtils.equals(operate, "LTE")) {
                    Object value = item.getValue();
                    // Only Long values are treated as epoch milliseconds and converted; a Date,
                    // String or Integer value is left unchanged.
                    if (value instanceof Long) {
                        item.setValue(new Date((Long) value));
                    }
                }
            }
        }

    }

	@Override
    public Map<String, Boolean> getGpsExist(String deviceCodes, Long startTime, Long endTime) throws Exception {
        Map<String, Boolean> resultMap = Maps.newHashMap();
        // The split keeps empty pieces and does not trim, so "d1, d2," yields "d1", " d2" and an
        // empty string.
        List<String> deviceIdList = Splitter.on(",").splitToList(deviceCodes);
        if (CollectionUtils.isEmpty(deviceIdList)) {
            return resultMap;
        }
        // The set removes repeated codes, so "d1,d1" asks the DAO about d1 only once.
        return dao.getGpsExist(Sets.newHashSet(deviceIdList), startTime, endTime);
    }



}
