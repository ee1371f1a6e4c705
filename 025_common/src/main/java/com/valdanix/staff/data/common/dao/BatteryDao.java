/*
 * Stores and reads battery readings kept in one MongoDB collection per month, with the collection
 * chosen from each reading's battery time. A single save upserts on device id plus battery time,
 * while a list save bulk-inserts grouped by collection. A collection that does not exist yet first
 * gets a compound index on device id and battery time. Reads either page through the inherited
 * split logic or, unpaged, read each monthly collection in range up to a configured limit.
 */
package com.valdanix.staff.data.common.dao;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.constants.FieldConstants;
import com.valdanix.staff.data.common.model.Battery;
import com.valdanix.staff.data.common.util.ColUtils;
import com.valdanix.staff.data.dto.BatteryDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.BulkOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.index.Index;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.data.mongodb.core.query.UpdateDefinition;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * 电池电量mongo访问实现类
 */
@Repository
public class BatteryDao extends BaseSplitDao {

    private static final Logger logger = LoggerFactory.getLogger(BatteryDao.class);

    /**
     * Most monthly collections an unpaged read may touch; defaults to 2 when the property is
     * absent.
     */
    @Value("${mongo.collection.searchdepth:2}")
    private int searchDepth;

    @Autowired
    private MongoTemplate mongoTemplate;

    @Override
    public String getColName(Long startTime) {
        return ColUtils.getBatteryColName(startTime);
    }

    /**
     * 保存以设备号和包时时间戳唯一标识的数据。
     *
     * @param dto 电池电量数据
     */
    public void save(BatteryDto dto) {
        // A null reading is ignored without error.
        if (null == dto) {
            return;
        }
        String colName = getAndEnsureIndex(dto.getBatteryTime());
        // Upserting on device id and battery time means a repeated reading updates one document
        // instead of adding a second.
        mongoTemplate.upsert(getQuery(dto), getUpdate(dto), colName);
    }

    private Query getQuery(BatteryDto data) {
        Criteria criteria = new Criteria();
        // Each condition is added only when its value is present; a blank device id or null time
        // drops that condition and widens the match.
        if (StringUtils.isNotBlank(data.getDeviceId())) {
            criteria.and(FieldConstants.DEVICE_ID).is(data.getDeviceId());
        }
        if (data.getBatteryTime() != null) {
            criteria.and(FieldConstants.BATTERY_TIME).is(data.getBatteryTime());
        }
        return Query.query(criteria);
    }

    private UpdateDefinition getUpdate(BatteryDto data) {
        Document document = new Document();
        // The converter writes the DTO into a Document, and Update.fromDocument turns its keys,
        // except the one named id, into field updates.
        mongoTemplate.getConverter().write(data, document);
        return Update.fromDocument(document, "id");
    }

    public void save(List<BatteryDto> batteryDtoList) {
        if (CollectionUtils.isEmpty(batteryDtoList)) {
            return;
        }
        // One bulk operation per monthly collection; unlike the single save, these are plain
        // inserts, not upserts.
        Map<String, BulkOperations> map = toBulkOpsMap(batteryDtoList);
        for (Map.Entry<String, BulkOperations> entry : map.entrySet()) {
            entry.getValue().execute();
        }
    }

    private Map<String, BulkOperations> toBulkOpsMap(List<BatteryDto> dtoList) {
        Map<String, BulkOperations> map = new HashMap<>();
        for (BatteryDto batteryDto : dtoList) {
            // Called for each element, so each reading costs a collection-exists check before it
            // is queued.
            String colName = getAndEnsureIndex(batteryDto.getBatteryTime());
            BulkOperations ops = map.get(colName);
            if (ops == null) {
                ops = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, colName);
                map.put(colName, ops);
            }
            ops.insert(batteryDto);
        }
        return map;
    }

    public QueryResult<Battery> getData(String deviceId, Long startTime, Long endTime, Integer pageIndex, Integer pageSize)
            throws Exception {
        List<Battery> batteries = Lists.newArrayList();
        Sort.Direction direction = Sort.Direction.ASC;
        // Both ends of the battery time range are inclusive.
        CriteriaDefinition criteria = Criteria.where(FieldConstants.DEVICE_ID).is(deviceId).and(FieldConstants.BATTERY_TIME)
                .gte(startTime).lte(endTime);
        Query query = Query.query(criteria);
        query.with(Sort.by(direction, FieldConstants.BATTERY_TIME));
        // Paging applies only when both values are given; otherwise the read is unpaged but
        // bounded by searchDepth.
        if (pageIndex != null && pageSize != null) {
            return super.getData(query, startTime, endTime, new Sort.Order(direction, FieldConstants.STEPS_TIME), pageIndex, pageSize, Battery.class);
        } else {
            List<ColUtils.TimeInMonth> timeInMonthList = ColUtils.splitBetweenMonth(startTime, endTime, direction);
            // With the default depth of 2, a range whose split yields three entries is rejected
            // before any query runs.
            if (timeInMonthList.size() > searchDepth) {
                throw new Exception("时间跨度过长");
            }
            for (ColUtils.TimeInMonth month : timeInMonthList) {
                batteries.addAll(mongoTemplate.find(query, Battery.class, getColName(month.getStart())));
            }
            // The total is just the number of rows returned, since nothing is paged.
            return new QueryResult<>(batteries, batteries.size());
        }
    }

    /**
     * The index is built only when the collection does not exist yet; an existing collection is
     * returned without any index check.
     */
    private String getAndEnsureIndex(Long batteryTime) {
        String colName = getColName(batteryTime);
        boolean collectionExists = mongoTemplate.collectionExists(colName);
        if (collectionExists) {
            return colName;
        }
        ensureIndex(colName);
        return colName;
    }

    private void ensureIndex(String colName) {
        logger.info("ensureIndex - collection[{}] with deviceBatteryTimeIndex, start", colName);
        long time = System.currentTimeMillis();
        // Compound ascending index on device id then battery time, fitting the equality-plus-range
        // queries above.
        Index deviceBatteryTimeIndex = new Index(FieldConstants.DEVICE_ID, Sort.Direction.ASC).on(FieldConstants.BATTERY_TIME, Sort.Direction.ASC);
        mongoTemplate.indexOps(colName).ensureIndex(deviceBatteryTimeIndex);
        logger.info("ensureIndex - collection[{}] with deviceBatteryTimeIndex, cost[{}]", colName, System.currentTimeMillis() - time);
    }
}
