/*
 * Keeps one latest-state document per device in MongoDB and reads those documents back in pages.
 * Both save methods turn a device's property map into an upsert: getQuery matches on deviceId, and
 * getUpdate builds a $set of the properties plus updateTime and a $setOnInsert of createTime. The
 * single-device save runs one upsert, while the map form queues one upsert per entry in an
 * unordered bulk operation. getPageByDeviceIdList filters by id, sorts if asked, and converts the
 * documents to StaffRealtimeDto.
 */
package com.valdanix.staff.data.common.service;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.model.RealTimeData;
import com.valdanix.staff.data.dto.StaffRealtimeDto;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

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
import org.springframework.stereotype.Service;

@Service
public class OriginalRealtimeServiceImpl implements IOriginalRealtimeService {

    private Logger logger = LoggerFactory.getLogger(OriginalRealtimeServiceImpl.class);

    @Autowired
    private MongoTemplate mongoTemplate;

    @Override
    public void save(final String deviceId, Map<String, Object> properties) {
        // An empty or null map writes nothing, so no document is created and updateTime is left
        // alone.
        if (MapUtils.isEmpty(properties)) return;
        long time = System.currentTimeMillis();
        logger.debug("save - mongo start, deviceId[{}]", deviceId);

        // With no match, MongoDB inserts a document that takes deviceId from the query equality
        // and applies both operators. Later calls apply only $set, so createTime keeps the time of
        // the first write.
        mongoTemplate.upsert(getQuery(deviceId), getUpdate(properties), RealTimeData.class);

        logger.info("save - end, mongo cost[{}]ms deviceId[{}]", (System.currentTimeMillis() - time), deviceId);
    }

    private Query getQuery(String deviceId) {
        Criteria criteria = new Criteria();
        criteria.and("deviceId").is(deviceId);
        return Query.query(criteria);
    }

    private Update getUpdate(Map<String, Object> properties) {
        // This changes the caller's own map. If the key stayed, $set could overwrite the creation
        // time, and MongoDB rejects an update that names one field in both $set and $setOnInsert.
        properties.remove("createTime");
        /// $set
        Document setDoc = new Document();
        mongoTemplate.getConverter().write(properties, setDoc);

        // One timestamp feeds both fields, so a newly inserted document has equal createTime and
        // updateTime, both in epoch milliseconds.
        long currentTime = System.currentTimeMillis();
        setDoc.append("updateTime", currentTime);

        /// $setOnInsert
        Document setOnInsertDoc = new Document();
        setOnInsertDoc.append("createTime", currentTime);

        Document updateDoc = new Document("$set", setDoc).append("$setOnInsert", setOnInsertDoc);
        return Update.fromDocument(updateDoc, "deviceId");
    }

    @Override
    public void save(Map<String, Map<String, Object>> multiRealtimeMap) {
        long time = System.currentTimeMillis();
        int batchSize = multiRealtimeMap.size();
        logger.debug("save - mongo start, device size[{}]", batchSize);

        // Map keys are distinct, so each device gets one upsert, and the order the server applies
        // them in does not change the result.
        BulkOperations ops = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, RealTimeData.class);
        for (Map.Entry<String, Map<String, Object>> entry : multiRealtimeMap.entrySet()) {
            // Unlike the single-device save, an entry with an empty map is not skipped and still
            // upserts updateTime.
            ops.upsert(getQuery(entry.getKey()), getUpdate(entry.getValue()));
        }
        ops.execute();

        logger.info("save - end, mongo cost[{}]ms device size[{}]", (System.currentTimeMillis() - time), batchSize);
    }

    @Override
    public QueryResult<StaffRealtimeDto> getPageByDeviceIdList(List<String> deviceIdList, Integer pageIndex, Integer pageSize, String sortField, String sortDirection) {
        Utils.checkPageParam(pageIndex, pageSize);
        Criteria criteria = new Criteria();
        // A null or empty list adds no filter, so the page is drawn from every document. Otherwise
        // the values are matched against _id, not the deviceId field.
        if(deviceIdList != null && deviceIdList.size() != 0){
            criteria.and("_id").in(deviceIdList);
        }
        Query query = Query.query(criteria);
        if (StringUtils.isNotEmpty(sortField)) {
            // Any other direction, null included, sorts ascending; an empty sortField leaves the
            // order to the database.
            if ("desc".equalsIgnoreCase(sortDirection)) {
                query.with(Sort.by(Sort.Direction.DESC, sortField));
            } else {
                query.with(Sort.by(Sort.Direction.ASC, sortField));
            }
        }
        // The count runs before the page is applied, so total is the full match count. With
        // pageIndex 2 and pageSize 10, the find then skips 20 documents and returns up to 10.
        long total = mongoTemplate.count(query, RealTimeData.class);
        Pageable pageable = PageRequest.of(pageIndex, pageSize);
        query.with(pageable);
        List<RealTimeData> list = mongoTemplate.find(query, RealTimeData.class);
        try {
            return new QueryResult<>(BeanUtil.copy(list, StaffRealtimeDto.class), total);
        } catch (Exception e) {
            logger.error("getPageRealTimeDataBatch error:{}", e.toString(), e);
            throw new RuntimeException(e);
        }
    }
}
