/*
 * Stores and reads GPS logs kept in one MongoDB collection per month, chosen from each log's GPS
 * time. A single save upserts on device id plus GPS time. A list save bulk-inserts grouped by
 * collection, and builds the compound device-and-time index when a collection is first used. Reads
 * turn millisecond bounds into Date before matching. getCount and getGpsExist split the range into
 * monthly collections and refuse ranges beyond searchDepth, while getData always pages through the
 * inherited split logic.
 */
package com.valdanix.staff.data.common.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.mongodb.BasicDBObject;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.constants.FieldConstants;
import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.staff.data.common.util.ColUtils;
import com.valdanix.staff.data.dto.GpsLogDto;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.BulkOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.index.Index;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.data.mongodb.core.query.UpdateDefinition;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * GPS日志mongo访问实现类
 */
@Repository
public class GpsDaoImpl extends BaseSplitDao implements GpsDao {

    private static final Logger logger = LoggerFactory.getLogger(GpsDaoImpl.class);
    /**
     * Most monthly collections getCount and getGpsExist will scan; defaults to 2.
     */
    @Value("${mongo.collection.searchdepth:2}")
    private int searchDepth;
    @Autowired
    private MongoTemplate mongoTemplate;

    @Override
    public String getColName(Long startTime) {
        return ColUtils.getGpsColName(startTime);
    }

    /**
     * 保存以设备号和包时时间戳唯一标识的数据。
     *
     * @param dto gps日志数据
     */
    @Override
    public void save(GpsLogDto dto) {
        // A null log is ignored.
        if (null == dto) {
            return;
        }
        String colName = getAndEnsureIndex(dto.getGpsTime());
        // Upsert keyed on device id and GPS time, so resending the same fix updates the stored
        // document rather than adding another.
        mongoTemplate.upsert(getQuery(dto), getUpdate(dto), colName);
    }

    private Query getQuery(GpsLogDto data) {
        Criteria criteria = new Criteria();
        // Conditions are added only for present values; a blank device id or null time widens the
        // match.
        if (StringUtils.isNotBlank(data.getDeviceId())) {
            criteria.and(FieldConstants.DEVICE_ID).is(data.getDeviceId());
        }
        if (data.getGpsTime() != null) {
            criteria.and(FieldConstants.GPS_TIME).is(data.getGpsTime());
        }
        return Query.query(criteria);
    }

    private UpdateDefinition getUpdate(GpsLogDto data) {
        Document document = new Document();
        // The converter renders the DTO as a Document, and each key except id becomes a field
        // update.
        mongoTemplate.getConverter().write(data, document);
        return Update.fromDocument(document, "id");
    }

    @Override
    public void save(List<GpsLog> gpsLogList) {
        if (CollectionUtils.isEmpty(gpsLogList)) {
            return;
        }
        // Logs are grouped so each monthly collection gets one unordered bulk insert; these are
        // inserts, not upserts.
        Map<String, BulkOperations> map = toBulkOpsMap(gpsLogList);
        for (Map.Entry<String, BulkOperations> entry : map.entrySet()) {
            entry.getValue().execute();
        }
        logger.debug("[STAFF_GPS] save - list size:{}. {}", gpsLogList.size(), JSON.toJSONString(gpsLogList));
    }

    private Map<String, BulkOperations> toBulkOpsMap(List<GpsLog> gpsLogList) {
        Map<String, BulkOperations> map = new HashMap<>();
        for (GpsLog gpsLog : gpsLogList) {
            // Each element pays a collection-exists check to pick, and if new prepare, its
            // collection.
            String colName = getAndEnsureIndex(gpsLog.getGpsTime());
            BulkOperations ops = map.get(colName);
            if (ops == null) {
                ops = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, colName);
                map.put(colName, ops);
            }
            ops.insert(gpsLog);
        }
        return map;
    }

    @Override
    public long getCount(String deviceId, Long startTime, Long endTime) throws Exception {
        // 只查看一段时间，防止查询慢
        List<ColUtils.TimeInMonth> timeInMonthList = ColUtils.splitBetweenMonth(startTime, endTime, Sort.Direction.ASC);
        // Checked before any count runs; with the default depth, a split of three entries throws.
        if (timeInMonthList.size() > searchDepth) {
            throw new Exception("时间跨度过长");
        }
        // 查出统计数
        int totalCnt = 0;
        // The end bound is exclusive, so a fix exactly at endTime is not counted.
        Query query = new Query(Criteria.where(FieldConstants.DEVICE_ID).is(deviceId).and(FieldConstants.GPS_TIME)
                .gte(new Date(startTime)).lt(new Date(endTime)));
        for (ColUtils.TimeInMonth timeInMonth : timeInMonthList) {
            // Counts from each monthly collection are summed using the same query.
            totalCnt += mongoTemplate.count(query, getColName(timeInMonth.getStart()));
        }
        return totalCnt;
    }

    @Override
    public QueryResult<GpsLog> getData(String deviceId, long startTime, long endTime, Sort.Direction direction,
                                       int pageIndex, int pageSize) throws Exception {
        // Same half-open range as getCount: start inclusive, end exclusive.
        CriteriaDefinition criteria = Criteria.where(FieldConstants.DEVICE_ID).is(deviceId)
                .and(FieldConstants.GPS_TIME).gte(new Date(startTime)).lt(new Date(endTime));
        Query query = Query.query(criteria);
        // The paging arguments are primitives, so the base class always validates and applies
        // them.
        return super.getData(query, startTime, endTime, new Sort.Order(direction, FieldConstants.GPS_TIME), pageIndex, pageSize, GpsLog.class);
    }

    @Override
    public Map<String, Boolean> getGpsExist(Set<String> deviceIdSet, Long startTime, Long endTime) throws Exception {
        // 只查看一段时间，防止查询慢
        List<ColUtils.TimeInMonth> timeInMonthList = ColUtils.splitBetweenMonth(startTime, endTime, Sort.Direction.ASC);
        if (timeInMonthList.size() > searchDepth) {
            throw new Exception("时间跨度过长");
        }
        // 聚合
        Criteria criteria = Criteria.where(FieldConstants.DEVICE_ID).in(deviceIdSet);
        // Unlike getCount, both ends are inclusive here.
        criteria.and(FieldConstants.GPS_TIME).gte(new Date(startTime)).lte(new Date(endTime));
        // Matches the devices and range, then groups by device id, so each result's _id is a
        // device with at least one fix.
        Aggregation aggregation = Aggregation.newAggregation(Aggregation.match(criteria),
                Aggregation.group(FieldConstants.DEVICE_ID).count().as("total"));
        Map<String, Boolean> resultMap = Maps.newHashMap();
        for (ColUtils.TimeInMonth timeInMonth : timeInMonthList) {
            // Stops scanning later months once every device has been found.
            if (deviceIdSet.size() == 0) {
                break;
            }
            AggregationResults<BasicDBObject> result = mongoTemplate.aggregate(aggregation,
                    getColName(timeInMonth.getStart()), BasicDBObject.class);
            for (Iterator<BasicDBObject> iterator = result.iterator(); iterator.hasNext(); ) {
                // Each result is rendered to JSON and parsed again to read the grouped device id.
                JSONObject jo = JSON.parseObject(iterator.next().toJson());
                String deviceId = jo.getString("_id");
                resultMap.put(deviceId, true);
                // Found ids are removed from the passed set, which drives the early exit and
                // leaves only unfound devices, so the caller's set is changed. For {A, B} with A
                // only in the first month, A maps to true, the set becomes {B}, and after the loop
                // B maps to false.
                deviceIdSet.remove(jo.getString("_id"));
            }
        }
        // Any device not seen in a scanned month is reported as false.
        for (String deviceCode : deviceIdSet) {
            resultMap.put(deviceCode, false);
        }
        return resultMap;
    }

    public String getAndEnsureIndex(Date gpsTime) {
        // The collection name comes from the Date's epoch milliseconds.
        String colName = getColName(gpsTime.getTime());
        boolean collectionExists = mongoTemplate.collectionExists(colName);
        if (collectionExists) {
            return colName;
        }
        ensureIndex(colName);
        return colName;
    }

    private void ensureIndex(String colName) {
        logger.info("ensureIndex - collection[{}] with deviceGpsTimeIndex, start", colName);
        long time = System.currentTimeMillis();
        // Compound ascending index on device id then GPS time, fitting the equality-plus-range
        // queries here.
        Index deviceGpsTimeIndex = new Index(FieldConstants.DEVICE_ID, Sort.Direction.ASC)
                .on(FieldConstants.GPS_TIME, Sort.Direction.ASC);
        mongoTemplate.indexOps(colName).ensureIndex(deviceGpsTimeIndex);
        logger.info("ensureIndex - collection[{}] with deviceGpsTimeIndex, cost[{}]", colName,
                System.currentTimeMillis() - time);
    }

}
