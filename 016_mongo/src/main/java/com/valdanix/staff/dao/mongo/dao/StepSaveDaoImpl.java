/*
 * Writes step records into collections chosen by each record's stepsTime, and registers a
 * (deviceId, stepsTime) index through the createIndex hook. A batch is grouped into one unordered
 * bulk operation per collection name, and each record becomes an upsert keyed on its id. The
 * update sets every converted field but writes createTime only when the document is first
 * inserted, so re-saving a record keeps its first creation time.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.util.ColUtils;
import com.valdanix.staff.data.dao.IStepSaveDao;
import com.valdanix.staff.data.dto.StepsDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.BulkOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.index.Index;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.util.CollectionUtils;

/**
 * 步数接口
 */
public class StepSaveDaoImpl extends BaseSplitSaveDao implements IStepSaveDao {
    private static final Logger logger = LoggerFactory.getLogger(StepSaveDaoImpl.class);

    @Autowired
    private MongoTemplate mongoTemplate;

    @Override
    public String getColName(Long time) {
        return ColUtils.getStepsColName(time);
    }

    /**
     * Called through the base class with a collection name; ensureIndex leaves an identical
     * existing index as it is.
     */
    @Override
    protected void createIndex(String colName) {
        logger.info("createIndex - collection[{}] with deviceStepsTimeIndex, start", colName);
        long time = System.currentTimeMillis();

        // Compound ascending index on deviceId then stepsTime, matching the filter and sort used
        // by the step reads.
        Index deviceStepsTimeIndex = new Index("deviceId", Sort.Direction.ASC).on("stepsTime", Sort.Direction.ASC);
        this.mongoTemplate.indexOps(colName).ensureIndex(deviceStepsTimeIndex);

        logger.info("createIndex - collection[{}] with deviceStepsTimeIndex, cost[{}]", colName, System.currentTimeMillis() - time);
    }


    @Override
    public void batchSave(List<StepsDto> dtoList) {
        // Spring's CollectionUtils.isEmpty treats null as empty, so a null list returns without
        // touching the database.
        if (CollectionUtils.isEmpty(dtoList)) {
            return;
        }

        Map<String, BulkOperations> map = this.toBulkOpsMap(dtoList);
        for (Map.Entry<String, BulkOperations> entry : map.entrySet()) {
            // Each collection's bulk is sent separately, and HashMap order means the order across
            // collections is not fixed.
            entry.getValue().execute();
        }
    }

    /**
     * Groups upserts by target collection. Example: records whose stepsTime values give two
     * different collection names produce two map entries, each holding its own records' upserts.
     */
    private Map<String, BulkOperations> toBulkOpsMap(List<StepsDto> stepsDtoList) {
        Map<String, BulkOperations> map = new HashMap<>();
        for (StepsDto item : stepsDtoList) {
            // The returned collection name is the grouping key; getAndEnsureIndex is called once
            // per record, not once per collection.
            String colName = getAndEnsureIndex(item.getStepsTime());

            BulkOperations ops = map.get(colName);
            if (ops == null) {
                // In UNORDERED mode the server may apply the operations in any order and continues
                // past a failed one.
                ops = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, colName);
                map.put(colName, ops);
            }

            // The upsert filter is the record's id, so saving the same id again updates that
            // document instead of adding another.
            Query query = Query.query(Criteria.where("_id").is(item.getId()));
            ops.upsert(query, getUpdate(item));
        }
        return map;
    }

    /**
     * Builds an update from the DTO converted by the template's MongoConverter, splitting
     * createTime into $setOnInsert.
     */
    private Update getUpdate(StepsDto data) {
        Document setDoc = new Document();
        mongoTemplate.getConverter().write(data, setDoc);

        // Removing createTime from $set keeps the stored value on later upserts; without it, each
        // re-save would overwrite the creation time.
        setDoc.remove("createTime");

        Document setOnInsertDoc = new Document();
        // The insert-only createTime is epoch milliseconds from the current clock, not a Date.
        setOnInsertDoc.append("createTime", System.currentTimeMillis());

        Document updateDoc = new Document("$set", setDoc).append("$setOnInsert", setOnInsertDoc);
        return Update.fromDocument(updateDoc, "_id");
    }

}
