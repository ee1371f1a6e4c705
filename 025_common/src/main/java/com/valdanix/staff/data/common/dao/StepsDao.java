/*
 * Stores step records in collections chosen by time, the name coming from the record's stepsTime
 * via ColUtils. Each write first resolves that collection and, if it does not exist yet, creates a
 * deviceId plus stepsTime index on it, which also brings the collection into being. A single save
 * upserts by deviceId and stepsTime, a list is bulk-inserted with one batch per collection, and
 * reads either hand paging to the inherited getData or query each time piece of the range in turn.
 * searchDepth caps how many pieces an unpaged read may cover.
 */
package com.valdanix.staff.data.common.dao;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.model.Steps;
import com.valdanix.staff.data.common.util.ColUtils;
import com.valdanix.staff.data.dto.StepsDto;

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
public class StepsDao  extends BaseSplitDao{


    private static final Logger logger = LoggerFactory.getLogger(StepsDao.class);

    @Autowired
    private MongoTemplate mongoTemplate;

    /**
     * Upper limit on how many time pieces an unpaged getData may span; 2 when the property is not
     * set.
     */
    @Value("${mongo.collection.searchdepth:2}")
    private int searchDepth;

    /**
     * Maps a timestamp to the collection that holds it; used for every write and for each piece of
     * an unpaged read.
     */
    @Override
    public String getColName(Long time) {
        return ColUtils.getStepsColName(time);
    }

    /**
     * 新增计步数据 ，新增月份表或索引， 更新属性值
     *
     * @param dto
     */
    public void save(StepsDto dto) {
        if (null == dto) {
            return;
        }
        // The collection is resolved, and indexed if new, before the upsert, because the upsert
        // addresses it by name.
        String colName = getAndEnsureIndex(dto.getStepsTime());
        mongoTemplate.upsert(getQuery(dto), getUpdate(dto), colName);
    }

    private Query getQuery(StepsDto data) {
        Criteria criteria = new Criteria();
        // Each key is matched only when present; with a blank deviceId and a null stepsTime the
        // criteria is empty and the upsert matches any document in the collection.
        if (StringUtils.isNotBlank(data.getDeviceId())) {
            criteria.and("deviceId").is(data.getDeviceId());
        }
        if (data.getStepsTime() != null) {
            criteria.and("stepsTime").is(data.getStepsTime());
        }
        return Query.query(criteria);
    }

    /**
     * The dto is converted with the template's converter and the resulting document becomes the
     * update, with the key "id" passed as excluded.
     */
    private UpdateDefinition getUpdate(StepsDto data) {
        Document document = new Document();
        mongoTemplate.getConverter().write(data, document);
        return Update.fromDocument(document, "id");
    }


    /**
     * Batches run one collection at a time in HashMap order; if one execute throws, batches for
     * the remaining collections are not run.
     */
    public void save(List<StepsDto> stepsDtoList) {
        if (CollectionUtils.isEmpty(stepsDtoList)) {
            return;
        }
        Map<String, BulkOperations> map = toBulkOpsMap(stepsDtoList);
        for (Map.Entry<String, BulkOperations> entry : map.entrySet()) {
            entry.getValue().execute();
        }
    }

    /**
     * Records are inserted rather than upserted and the index is not unique, so saving the same
     * list twice stores each record twice; collectionExists is checked once per record.
     */
    private Map<String, BulkOperations> toBulkOpsMap(List<StepsDto> stepsDtoList) {
        Map<String, BulkOperations> map = new HashMap<>();
        for (StepsDto stepsDto : stepsDtoList) {
            String colName = getAndEnsureIndex(stepsDto.getStepsTime());
            BulkOperations ops = map.get(colName);
            if (ops == null) {
                ops = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, colName);
                map.put(colName, ops);
            }
            ops.insert(stepsDto);
        }
        return map;
    }

    /**
     * 获取指定时间段的计步数据
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @return
     * @throws Exception
     */
    public QueryResult<Steps> getData(String deviceId, Long startTime, Long endTime,Integer pageIndex, Integer pageSize) throws Exception {
        List<Steps> steps = Lists.newArrayList();
        Sort.Direction direction = Sort.Direction.ASC;
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).and("stepsTime").gte(startTime).lte(endTime);
        Query query = Query.query(criteria);
        query.with(Sort.by(direction, "stepsTime"));
        // Both page arguments must be non-null for the paged path; if either is null the whole
        // range is read without paging.
        if(pageIndex != null && pageSize != null){
            return super.getData(query,startTime,endTime, new Sort.Order(direction,"stepsTime"),pageIndex,pageSize, Steps.class);
        }
        List<ColUtils.TimeInMonth> timeInMonthList = ColUtils.splitBetweenMonth(startTime, endTime,direction);
        // e.g. with the default searchDepth of 2, a range split into 3 pieces throws before any
        // collection is queried.
        if (timeInMonthList.size() > searchDepth) {
            throw new Exception("时间跨度过长");
        }
        for (ColUtils.TimeInMonth month : timeInMonthList) {
            // The same query, holding the full start to end range, runs against each piece's
            // collection, picked by the piece's start; results are appended in piece order, each
            // batch sorted by stepsTime.
            steps.addAll(mongoTemplate.find(query, Steps.class, getColName(month.getStart())));
        }
        // With no paging, the total passed back is just the number of records collected.
        return new QueryResult<>(steps,steps.size());
    }

    private String getAndEnsureIndex(Long time) {
        String colName = getColName(time);
        // An existing collection is returned at once, without checking which indexes it has.
        boolean collectionExists = mongoTemplate.collectionExists(colName);
        if (collectionExists) {
            return colName;
        }
        ensureIndex(colName);
        return colName;
    }

    private void ensureIndex(String colName) {
        logger.info("ensureIndex - collection[{}] with deviceStepsTimeIndex, start", colName);
        long time = System.currentTimeMillis();
        // Compound ascending index on deviceId then stepsTime fits the filters used here: equality
        // on deviceId, then an exact value or a range on stepsTime.
        Index deviceStepsTimeIndex = new Index("deviceId", Sort.Direction.ASC).on("stepsTime", Sort.Direction.ASC);
        mongoTemplate.indexOps(colName).ensureIndex(deviceStepsTimeIndex);
        logger.info("ensureIndex - collection[{}] with deviceStepsTimeIndex, cost[{}]", colName, System.currentTimeMillis() - time);
    }

}
