/*
 * Writes temperature records into collections chosen by each record's temperatureTime, and ensures
 * a (deviceId, temperatureTime) index through the createIndex hook. A single save upserts by
 * device and time, while a batch groups upserts keyed on id into one unordered bulk operation per
 * collection. Both paths share getUpdate, which writes createTime only when a document is first
 * inserted.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.util.ColUtils;
import com.valdanix.staff.data.dao.ITemperatureSaveDao;
import com.valdanix.staff.data.dto.TemperatureDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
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

public class TemperatureSaveDaoImpl extends BaseSplitSaveDao implements ITemperatureSaveDao {

    private static final Logger logger = LoggerFactory.getLogger(TemperatureSaveDaoImpl.class);

    @Autowired
    private MongoTemplate mongoTemplate;


    @Override
    public String getColName(Long time) {
        return ColUtils.getTemperatureColName(time);
    }

    /**
     * Called through the base class with a collection name; ensureIndex leaves an identical
     * existing index as it is.
     */
    @Override
    protected void createIndex(String colName) {
        logger.info("createIndex - collection[{}] with deviceTemperatureTimeIndex, start", colName);
        long time = System.currentTimeMillis();

        Index deviceTemperatureTimeIndex = new Index("deviceId", Sort.Direction.ASC).on("temperatureTime", Sort.Direction.ASC);
        this.mongoTemplate.indexOps(colName).ensureIndex(deviceTemperatureTimeIndex);

        logger.info("createIndex - collection[{}] with deviceTemperatureTimeIndex, cost[{}]", colName, System.currentTimeMillis() - time);
    }


    /**
     * Upserts one record by device and time rather than by id, so the batch path and this path
     * match documents differently.
     */
    public void save(TemperatureDto dto) {
        if (null == dto) {
            return;
        }

        // The collection is named from temperatureTime, so a record lands in the collection for
        // the period of its reading.
        String colName = getAndEnsureIndex(dto.getTemperatureTime());
        mongoTemplate.upsert(getQuery(dto), getUpdate(dto), colName);
    }

    /**
     * Each field joins the filter only when present: deviceId when it is not blank,
     * temperatureTime when it is not null.
     */
    private Query getQuery(TemperatureDto data) {
        Criteria criteria = new Criteria();

        if (StringUtils.isNotBlank(data.getDeviceId())) {
            criteria.and("deviceId").is(data.getDeviceId());
        }

        if (data.getTemperatureTime() != null) {
            criteria.and("temperatureTime").is(data.getTemperatureTime());
        }

        return Query.query(criteria);
    }

    /**
     * Converts the DTO into $set and moves createTime into $setOnInsert as epoch milliseconds, so
     * updating an existing record keeps its first creation time.
     */
    private Update getUpdate(TemperatureDto data) {
        Document setDoc = new Document();
        mongoTemplate.getConverter().write(data, setDoc);

        setDoc.remove("createTime");

        Document setOnInsertDoc = new Document();
        setOnInsertDoc.append("createTime", System.currentTimeMillis());

        Document updateDoc = new Document("$set", setDoc).append("$setOnInsert", setOnInsertDoc);
        return Update.fromDocument(updateDoc, "_id");
    }


    /**
     * A null or empty list returns at once; otherwise one bulk per collection is executed, in
     * HashMap order.
     */
    @Override
    public void saveBatch(List<TemperatureDto> dtoList) {
        if (CollectionUtils.isEmpty(dtoList)) {
            return;
        }

        Map<String, BulkOperations> map = this.toBulkOpsMap(dtoList);
        for (Map.Entry<String, BulkOperations> entry : map.entrySet()) {
            entry.getValue().execute();
        }
    }

    /**
     * Groups upserts by collection name, creating one UNORDERED bulk the first time each name is
     * seen. Example: five records spread over two collections give two entries holding three and
     * two upserts.
     */
    private Map<String, BulkOperations> toBulkOpsMap(List<TemperatureDto> dtoList) {
        Map<String, BulkOperations> map = new HashMap<>();
        for (TemperatureDto item : dtoList) {
            String colName = getAndEnsureIndex(item.getTemperatureTime());

            BulkOperations ops = map.get(colName);
            if (ops == null) {
                ops = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, colName);
                map.put(colName, ops);
            }

            // Batch upserts match on _id, so records without the same id as a stored document are
            // inserted as new ones.
            Query query = Query.query(Criteria.where("_id").is(item.getId()));
            ops.upsert(query, getUpdate(item));
        }
        return map;
    }
}
