/*
 * Writes battery readings into monthly MongoDB collections chosen by each reading's batteryTime.
 * batchSave groups upserts by collection into unordered bulk operations, making sure each target
 * collection has its device and time index first. It then executes each group. Each upsert matches
 * on the record id, overwrites the stored fields, and sets createTime only when the document is
 * new.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.util.ColUtils;
import com.valdanix.staff.data.dao.IBatterySaveDao;
import com.valdanix.staff.data.dto.BatteryDto;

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

public class BatterySaveDaoImpl extends BaseSplitSaveDao implements IBatterySaveDao {

    private static final Logger logger = LoggerFactory.getLogger(BatterySaveDaoImpl.class);

    @Autowired
    private MongoTemplate mongoTemplate;

    @Override
    public String getColName(Long time) {
        return ColUtils.getBatteryColName(time);
    }

    @Override
    protected void createIndex(String colName) {
        // The base class calls this only when the collection is not yet known to exist, so the
        // index work happens on the first write to each month.
        logger.info("createIndex - collection[{}] with deviceBatteryTimeIndex, start", colName);
        // 开始时间
        long time = System.currentTimeMillis();
        // 设备号-电量时间索引
        Index deviceBatteryTimeIndex = new Index("deviceId", Sort.Direction.ASC)
                .on("batteryTime", Sort.Direction.ASC);
        // The compound index puts deviceId before batteryTime, matching the read queries' equality
        // on deviceId and range on batteryTime.
        mongoTemplate.indexOps(colName).ensureIndex(deviceBatteryTimeIndex);
        logger.info("createIndex - collection[{}] with deviceBatteryTimeIndex, cost[{}]",
                colName, System.currentTimeMillis() - time);
    }

    @Override
    public void batchSave(List<BatteryDto> dtoList) {
        // Null or empty input returns without touching MongoDB.
        if (CollectionUtils.isEmpty(dtoList)) {
            return;
        }
        // MongoDB集合名 -> Operations
        Map<String, BulkOperations> map = toBulkOpsMap(dtoList);
        for (Map.Entry<String, BulkOperations> entry : map.entrySet()) {
            // Each collection's batch runs separately, so a failure in one does not undo batches
            // already executed. Unordered mode lets MongoDB carry on past individual failed writes
            // within a batch.
            entry.getValue().execute();
        }
    }

    private Map<String, BulkOperations> toBulkOpsMap(List<BatteryDto> dtoList) {
        Map<String, BulkOperations> map = new HashMap<String, BulkOperations>();
        for (BatteryDto item : dtoList) {
            // Example: two readings from different months give two map entries and two bulk
            // executions.
            String colName = getAndEnsureIndex(item.getBatteryTime());

            BulkOperations ops = map.get(colName);
            if (null == ops) {
                ops = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, colName);
                map.put(colName, ops);
            }
            // 查询条件
            Query query = Query.query(Criteria.where("_id").is(item.getId()));

            // 增量更新
            ops.upsert(query, getUpdate(item));
        }
        return map;
    }

    /**
     * 获取增量更新语句
     */
    private Update getUpdate(BatteryDto data) {
        Document setDoc = new Document();
        // The template's converter writes the DTO into a document, and those fields become the
        // $set part of the upsert.
        mongoTemplate.getConverter().write(data, setDoc);
        // createTime is dropped from $set because it goes in $setOnInsert; MongoDB rejects an
        // update that sets the same path in both.
        setDoc.remove("createTime");

        Document setOnInsertDoc = new Document();
        // Set only when the upsert inserts, so later updates keep the first createTime.
        setOnInsertDoc.append("createTime", System.currentTimeMillis());

        Document updateDoc = new Document("$set", setDoc).append("$setOnInsert", setOnInsertDoc);
        return Update.fromDocument(updateDoc, "_id");
    }

}
