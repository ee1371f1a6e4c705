/*
 * Keeps one MongoDB document per device per day, with the id made of the device id, an underscore
 * and the yyyyMMdd day number, holding a set of timestamps. Upserts merge new timestamps into the
 * stored set and replaces overwrite it. Each write comes in a single and a bulk form, and each
 * sets the id on the passed model before matching on it. findDeviceId reports which given devices
 * have a timestamp inside a time range.
 */
package com.valdanix.staff.data.common.dao;

import com.valdanix.staff.data.common.model.DilutedPosition;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.bson.Document;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.BulkOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.BasicUpdate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

/**
 * 缓存稀疏的位置信息
 */
@Repository
public class DilutedPositionDao {

    private Logger logger = LoggerFactory.getLogger(DilutedPositionDao.class);

    @Autowired
    private MongoTemplate template;

    public Integer getDate(Long time) {
        // Formats the epoch-millisecond time as yyyyMMdd in the JVM's default time zone and parses
        // it as an int, giving the value kept in the date field.
        return Integer.parseInt(new DateTime(time).toString("yyyyMMdd"));
    }

    public String getId(String deviceId, int date) {
        // Builds the same id format that setId assigns.
        return deviceId + "_" + date;
    }

    /**
     * 返回在startTime,endTime范围内有稀疏位置数据的设备号
     *
     * @param deviceIdList
     * @param startTime    开始时刻
     * @param endTime      离开时刻
     * @return
     */
    public List<String> findDeviceId(List<String> deviceIdList, Long startTime, Long endTime) {
        // Day numbers narrow the search by day, inclusive at both ends, alongside the timeSet
        // condition.
        int startDate = getDate(startTime);
        int endDate = getDate(endTime);
        Criteria criteria = Criteria.where("deviceId").in(deviceIdList)
                .and("date").gte(startDate).lte(endDate)
                .and("timeSet").elemMatch(Criteria.where("$gte").is(startTime).lte(endTime));
        // Returns each matching device id once, through a distinct query.
        return template.findDistinct(Query.query(criteria), "deviceId", DilutedPosition.class, String.class);
    }

    public void upsert(DilutedPosition model) {
        // The id must be set first, because the query below matches on id alone.
        setId(model);
        long time = System.currentTimeMillis();
        Document doc = getUpsertDoc(model);
        template.upsert(getQuery(model), new BasicUpdate(doc), DilutedPosition.class);
        logger.info("upsert - mongo cost:{}", System.currentTimeMillis() - time);
    }

    public void upsertBatch(List<DilutedPosition> gpsTimeDataList) {
        if (CollectionUtils.isEmpty(gpsTimeDataList)) {
            return;
        }
        long time = System.currentTimeMillis();
        // Unordered mode lets the server go on with the remaining upserts even if one fails.
        BulkOperations ops = template.bulkOps(BulkOperations.BulkMode.UNORDERED, DilutedPosition.class);
        for (DilutedPosition model : gpsTimeDataList) {
            setId(model);
            Document doc = getUpsertDoc(model);
            ops.upsert(getQuery(model), new BasicUpdate(doc));
        }
        ops.execute();
        logger.info("upsertBatch - mongo cost:{}", System.currentTimeMillis() - time);
    }

    public void replace(DilutedPosition model) {
        setId(model);
        long time = System.currentTimeMillis();
        Document updateDoc = getReplaceDoc(model);
        // This update document holds no operators, so MongoDB treats it as a replacement of the
        // whole stored document; replaceBatch wraps the same fields in $set instead.
        template.upsert(getQuery(model), new BasicUpdate(updateDoc), DilutedPosition.class);
        logger.info("replace - mongo cost:{}", System.currentTimeMillis() - time);
    }

    public void replaceBatch(List<DilutedPosition> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        long time = System.currentTimeMillis();
        BulkOperations ops = template.bulkOps(BulkOperations.BulkMode.UNORDERED, DilutedPosition.class);
        for (DilutedPosition item : list) {
            setId(item);
            Document updateDoc = new Document();
            // Wrapping in $set overwrites deviceId, date and timeSet while keeping any other
            // stored fields.
            updateDoc.append("$set", getReplaceDoc(item));
            ops.upsert(getQuery(item), new BasicUpdate(updateDoc));
        }
        ops.execute();
        logger.info("replaceBatch - mongo cost:{}", System.currentTimeMillis() - time);
    }

    private void setId(DilutedPosition model) {
        // Changes the passed model, so callers see the computed id afterwards.
        model.setId(model.getDeviceId() + "_" + model.getDate());
    }

    private Query getQuery(DilutedPosition model) {
        return Query.query(Criteria.where("id").is(model.getId()));
    }

    private Document getUpsertDoc(DilutedPosition model) {
        Document doc = new Document();
        doc.append("$set", new Document().append("deviceId", model.getDeviceId()).append("date", model.getDate()));
        // $addToSet with $each adds each new timestamp but skips those already stored, so repeated
        // upserts of one time keep a single copy.
        doc.append("$addToSet", new Document().append("timeSet", new Document().append("$each", model.getTimeSet().toArray(new Long[0]))));
        return doc;
    }

    private Document getReplaceDoc(DilutedPosition model) {
        Document doc = new Document();
        doc.append("deviceId", model.getDeviceId());
        doc.append("date", model.getDate());
        // The timeSet array is written as given and replaces the stored one outright.
        doc.append("timeSet", model.getTimeSet().toArray(new Long[0]));
        return doc;
    }
}
