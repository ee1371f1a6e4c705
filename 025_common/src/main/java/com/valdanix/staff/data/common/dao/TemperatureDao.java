/*
 * Stores temperature records in collections chosen by temperatureTime through ColUtils, reading
 * them back directly as TemperatureDto. Every write resolves the target collection first and, only
 * when it is not present yet, creates a deviceId plus temperatureTime index, which also creates
 * the collection. One record is upserted by deviceId and temperatureTime, while a list is grouped
 * by collection and bulk-inserted per group. Reads with both page arguments go to the inherited
 * getData; otherwise the range is split into time pieces, limited by searchDepth, and each piece's
 * collection is queried in turn.
 */
package com.valdanix.staff.data.common.dao;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.util.ColUtils;
import com.valdanix.staff.data.dto.TemperatureDto;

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

@Repository
public class TemperatureDao extends BaseSplitDao{


    private static final Logger logger = LoggerFactory.getLogger(TemperatureDao.class);

    @Autowired
    private MongoTemplate mongoTemplate;

    /**
     * Caps the number of time pieces an unpaged read may touch, defaulting to 2 if the property is
     * absent.
     */
    @Value("${mongo.collection.searchdepth:2}")
    private int searchDepth;

    @Override
    public String getColName(Long time) {
        return ColUtils.getTemperatureColName(time);
    }

    /**
     * 新增体温数据 ，新增月表或索引， 更新属性值
     *
     * @param dto
     */
    public void save(TemperatureDto dto) {
        if (null == dto) {
            return;
        }
        // Resolving the collection, and indexing it if new, has to happen before the upsert names
        // it as the target.
        String colName = getAndEnsureIndex(dto.getTemperatureTime());
        mongoTemplate.upsert(getQuery(dto), getUpdate(dto), colName);
    }

    private Query getQuery(TemperatureDto data) {
        Criteria criteria = new Criteria();
        // Only present values become conditions; a blank deviceId together with a null
        // temperatureTime leaves the criteria empty, so the upsert then matches any document in
        // that collection.
        if (StringUtils.isNotBlank(data.getDeviceId())) {
            criteria.and("deviceId").is(data.getDeviceId());
        }
        if (data.getTemperatureTime() != null) {
            criteria.and("temperatureTime").is(data.getTemperatureTime());
        }
        return Query.query(criteria);
    }

    /**
     * The template's converter turns the dto into a document that serves as the update, with the
     * key "id" handed over as excluded.
     */
    private UpdateDefinition getUpdate(TemperatureDto data) {
        Document document = new Document();
        mongoTemplate.getConverter().write(data, document);
        return Update.fromDocument(document, "id");
    }


    public void save(List<TemperatureDto> dtoList) {
        if (CollectionUtils.isEmpty(dtoList)) {
            return;
        }
        // One batch per collection, executed in HashMap iteration order; an exception from one
        // batch stops the loop, leaving later collections unwritten.
        Map<String, BulkOperations> map = toBulkOpsMap(dtoList);
        for (Map.Entry<String, BulkOperations> entry : map.entrySet()) {
            entry.getValue().execute();
        }
    }

    /**
     * Plain inserts on a non-unique index, so resubmitting the same records stores them again;
     * each record triggers its own collectionExists check.
     */
    private Map<String, BulkOperations> toBulkOpsMap(List<TemperatureDto> dtoList) {
        Map<String, BulkOperations> map = new HashMap<>();
        for (TemperatureDto temperatureDto : dtoList) {
            String colName = getAndEnsureIndex(temperatureDto.getTemperatureTime());
            BulkOperations ops = map.get(colName);
            if (ops == null) {
                ops = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, colName);
                map.put(colName, ops);
            }
            ops.insert(temperatureDto);
        }
        return map;
    }

    /**
     * 获取指定时间段的体温数据
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     * @throws Exception
     */
    public QueryResult<TemperatureDto> getData(String deviceId, Long startTime, Long endTime,Integer pageIndex, Integer pageSize) throws Exception {
        List<TemperatureDto> steps = Lists.newArrayList();
        Sort.Direction direction = Sort.Direction.ASC;
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).and("temperatureTime").gte(startTime).lte(endTime);
        Query query = Query.query(criteria);
        query.with(Sort.by(direction, "temperatureTime"));
        // The paged path needs both pageIndex and pageSize; a null in either one falls through to
        // the full unpaged read.
        if(pageIndex != null && pageSize != null){
            return super.getData(query,startTime,endTime, new Sort.Order(direction,"temperatureTime"),pageIndex,pageSize, TemperatureDto.class);
        }
        List<ColUtils.TimeInMonth> timeInMonthList = ColUtils.splitBetweenMonth(startTime, endTime,direction);
        // e.g. a range that splits into 3 pieces with searchDepth at its default of 2 throws here,
        // before any query is sent.
        if (timeInMonthList.size() > searchDepth) {
            throw new Exception("时间跨度过长");
        }
        for (ColUtils.TimeInMonth month : timeInMonthList) {
            // Every piece reuses the query with the whole start to end range, aimed at the
            // collection picked by the piece's start; results join in piece order, each batch
            // sorted ascending by temperatureTime.
            steps.addAll(mongoTemplate.find(query, TemperatureDto.class, getColName(month.getStart())));
        }
        // The total is the size of the list gathered, since nothing was paged.
        return new QueryResult<>(steps,steps.size());
    }

    private String getAndEnsureIndex(Long time) {
        String colName = getColName(time);
        // A collection that already exists is returned as is, with no check of its indexes.
        boolean collectionExists = mongoTemplate.collectionExists(colName);
        if (collectionExists) {
            return colName;
        }
        ensureIndex(colName);
        return colName;
    }

    private void ensureIndex(String colName) {
        logger.info("ensureIndex - collection[{}] with deviceTemperatureTimeIndex, start", colName);
        long time = System.currentTimeMillis();
        // Ascending compound index on deviceId then temperatureTime serves lookups that fix
        // deviceId and then match or range over temperatureTime, as getQuery and getData do.
        Index deviceTemperatureTimeIndex = new Index("deviceId", Sort.Direction.ASC).on("temperatureTime", Sort.Direction.ASC);
        mongoTemplate.indexOps(colName).ensureIndex(deviceTemperatureTimeIndex);
        logger.info("ensureIndex - collection[{}] with deviceTemperatureTimeIndex, cost[{}]", colName, System.currentTimeMillis() - time);
    }

}
