/*
 * Keeps one MongoDB StatisticsInfo document per device and day, keyed by an id built as
 * deviceId_date. save copies a dto's converted fields into that document with $set,
 * increaseInvalidCount adds to its invalidPositionCount counter, and find pages through documents
 * for several devices within a date range. Both write paths upsert, so the first write for a
 * device and day creates the document without a separate insert.
 */
package com.valdanix.staff.data.common.dao;

import com.mongodb.BasicDBObject;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.model.StatisticsInfo;
import com.valdanix.staff.data.dto.StatisticsDto;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.BulkOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;
import org.springframework.util.StopWatch;

@Repository
public class StatisticsInfoRepository {

    private Logger logger = LoggerFactory.getLogger(StatisticsInfoRepository.class);

    @Autowired
    private MongoTemplate template;

    /**
     * Writes the composed id back into the caller's dto, so the dto is changed as a side effect;
     * e.g. device "d7" with date 15 upserts the document whose id is "d7_15".
     */
    public void save(StatisticsDto dto){
        String id = getId(dto.getDeviceId(), dto.getDate());
        dto.setId(id);
        Query query = new Query(Criteria.where("id").is(dto.getId()));
        long time = System.currentTimeMillis();
        template.upsert(query,getUpdate(dto),StatisticsInfo.class);
        logger.info("statistics record saved, mongo cost:{}",System.currentTimeMillis() - time);
    }

    /**
     * Converting through the template's converter gives the stored field names, and wrapping them
     * in $set replaces only those fields, so fields absent from the converted dto keep their
     * stored values.
     */
    private Update getUpdate(StatisticsDto dto) {
        BasicDBObject dbObject = new BasicDBObject();
        template.getConverter().write(dto,dbObject);
        return Update.fromDocument(new Document("$set",dbObject),"id");
    }

    /**
     * 增加 位置数据 无效条数
     * @param deviceId
     * @param dateCountMap
     */
    public void increaseInvalidCount(String deviceId, Map<Integer,Integer> dateCountMap){
        // A null or empty map returns before any bulk is built, so no database call is made.
        if(MapUtils.isEmpty(dateCountMap)){
            return;
        }
        // Each map entry becomes one $inc upsert, so a missing day document is created with the
        // entry's count as its starting invalidPositionCount; unordered mode lets the server apply
        // the upserts in any order and continue past a failed one.
        BulkOperations ops = template.bulkOps(BulkOperations.BulkMode.UNORDERED, StatisticsInfo.class);
        for(Map.Entry<Integer,Integer> entry : dateCountMap.entrySet()){
            String id = getId(deviceId, entry.getKey());
            Query query = new Query(Criteria.where("id").is(id));
            Update update = new Update();
            update.inc("invalidPositionCount",entry.getValue());
            ops.upsert(query,update);
        }
        long lastCurrTime = System.currentTimeMillis();
        ops.execute();
        logger.info("increaseInvalidCount - mongo cost:{}",System.currentTimeMillis() - lastCurrTime);
    }

    /**
     * save and increaseInvalidCount both build ids here, which is what makes them address the same
     * document for a given device and date.
     */
    private String getId(String deviceId, int date){
        return deviceId + "_" + date;
    }

    public QueryResult<StatisticsInfo> find(List<String> deviceIdList, int startDate, int endDate, int pageIndex, int pageSize) {
        StopWatch watch = new StopWatch("find");
        watch.start("count");
        // andOperator keeps the two date bounds as separate clauses, because chaining and("date")
        // twice on one Criteria is rejected; both bounds are inclusive.
        Query query = Query.query(Criteria.where("deviceId").in(deviceIdList)
                .andOperator(Criteria.where("date").gte(startDate),
                        Criteria.where("date").lte(endDate)));
        // The count runs before paging is attached to this same query object, so totalCount covers
        // every match rather than one page.
        long totalCount = template.count(query, StatisticsInfo.class);
        watch.stop();
        watch.start("page query");
        // pageIndex is zero-based, and PageRequest rejects a negative index or a size below 1.
        Pageable pageable = PageRequest.of(pageIndex, pageSize, Sort.by(Sort.Direction.ASC, "date"));
        query.with(pageable);
        List<StatisticsInfo> pageList = template.find(query, StatisticsInfo.class);
        watch.stop();
        logger.info("find end, mongo cost:{}",watch.prettyPrint());
        return new QueryResult<>(pageList, totalCount);
    }
}
