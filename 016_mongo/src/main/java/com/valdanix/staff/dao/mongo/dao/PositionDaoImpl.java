/*
 * Stores and reads GPS position records in MongoDB, using one collection per month chosen from
 * each record's GPS time. Writes group records by target collection into one unordered bulk batch
 * per collection, and every record is upserted by _id. Each batch runs once all records are
 * queued. Reads split the requested range into month pieces and refuse ranges with more pieces
 * than searchDepth. They then query or aggregate each piece's collection in turn, and paged reads
 * are handed to the inherited getData.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.mongodb.BasicDBObject;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.model.GpsLog;
import com.valdanix.staff.dao.mongo.util.ColUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.BulkOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.index.Index;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * 位置存取,一个月一个集合
 *
 */
@Repository
public class PositionDaoImpl extends BaseSplitSaveDao {
	@Autowired
	private MongoTemplate mongoTemplate;
	/**
	 * Upper bound on how many month pieces a count or existence query may span. It defaults to 2,
	 * so a range that splits into 3 pieces throws.
	 */
	@Value("${mongo.collection.searchdepth:2}")
	private int searchDepth;
	private static final Logger logger = LoggerFactory.getLogger(PositionDaoImpl.class);
	@Override
	public String getColName(Long time) {
		return ColUtils.getGpsColName(time);
	}

	/**
	 * Builds a compound ascending index on deviceId then gpsTime, the fields every read here
	 * filters on, and logs the time taken. ensureIndex leaves an existing identical index in
	 * place.
	 */
	@Override
	protected void createIndex(String colName) {
		logger.info("createIndex - collection[{}] with deviceGpsTimeIndex, start", colName);
		
		long time = System.currentTimeMillis();
		Index deviceGpsTimeIndex = new Index("deviceId", Sort.Direction.ASC).on("gpsTime", Sort.Direction.ASC);
		mongoTemplate.indexOps(colName).ensureIndex(deviceGpsTimeIndex);
		
		logger.info("createIndex - collection[{}] with deviceGpsTimeIndex, cost[{}]", colName, System.currentTimeMillis() - time);
		
	}

	/**
	 * Upserts every record into its month collection; a null or empty list returns before any
	 * database work. The debug line serialises the whole list and is reached only after all
	 * batches ran without throwing.
	 */
	public void save(List<GpsLog> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		Map<String, BulkOperations> mapBulkOps = this.toBulkOpsMap(list);
		for (Map.Entry<String, BulkOperations> entry : mapBulkOps.entrySet()) {
			entry.getValue().execute();
		}
		
		logger.debug("[STAFF_GPS] save - list size:{}. {}", list.size(), JSON.toJSONString(list));
	}
	
	/**
	 * 存储里程
	 * @param list
	 */
	public void saveMileage(List<GpsLog> list) {
		// Only the mileage field is set for each _id, so other stored fields stay untouched. If no
		// record has that _id, the upsert creates one holding just _id and mileage. Unlike save,
		// the collection name comes from getColName rather than getAndEnsureIndex.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		
		Map<String, BulkOperations> map = new HashMap<String, BulkOperations>();
		for (GpsLog entity : list) {
			String colName = this.getColName(entity.getGpsTime().getTime());

			// One bulk batch per collection: it is created the first time its collection is seen
			// and reused for later records, so records of the same month share one execute call.
			BulkOperations ops = map.get(colName);
			if (ops == null) {
				ops = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, colName);
				map.put(colName, ops);
			}

			Document document = new Document().append("mileage", entity.getMileage());
			Update update = Update.fromDocument(new Document("$set", document), "_id");
			Query query = Query.query(Criteria.where("_id").is(entity.getId()));
			// 有则更新，无则插入
			ops.upsert(query, update);
		}

		// Batches run one after another. A failure in one collection throws, and batches not yet
		// executed are never sent.
		for (Map.Entry<String, BulkOperations> entry : map.entrySet()) {
			entry.getValue().execute();
		}
		
		logger.debug("[MILEAGE] save - list size:{}. {}", list.size(), JSON.toJSONString(list));
	}

	/**
	 * Maps each collection name to a queued bulk batch, so records from two months give a
	 * two-entry map. Nothing reaches the database until the caller executes the batches.
	 */
	private Map<String, BulkOperations> toBulkOpsMap(List<GpsLog> gpsLogList) {
		Map<String, BulkOperations> map = new HashMap<>();
		for (GpsLog gpsLog : gpsLogList) {
			String colName = this.getAndEnsureIndex(gpsLog.getGpsTime().getTime());

			BulkOperations ops = map.get(colName);
			if (ops == null) {
				ops = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, colName);
				map.put(colName, ops);
			}
			Query query = Query.query(Criteria.where("_id").is(gpsLog.getId()));
			ops.upsert(query, this.getUpdate(gpsLog));
		}
		return map;
	}

	/**
	 * Writes the whole entity through the template's converter into the $set part, then moves
	 * createTime out of $set and into $setOnInsert with the current time. An existing record
	 * therefore keeps its first creation time, and only newly inserted records get stamped.
	 */
	private Update getUpdate(GpsLog gpsLog) {
		Document setDoc = new Document();
		this.mongoTemplate.getConverter().write(gpsLog, setDoc);
		setDoc.remove("createTime");
		Document setOnInsertDoc = new Document();
		setOnInsertDoc.append("createTime", new Date());
		Document document = new Document("$set", setDoc).append("$setOnInsert", setOnInsertDoc);
		return Update.fromDocument(document, "_id");
	}
	
	
	/**
	 * 获取总数
	 */
	public long getCount(String deviceId, Long startTime, Long endTime) throws Exception{
		// Each month piece is counted with the same query against the collection named by the
		// piece's start. The range includes startTime and excludes endTime.
		List<ColUtils.TimeInMonth> timeInMonthList = ColUtils.splitBetweenMonth(startTime, endTime,
				Sort.Direction.ASC);
		if (timeInMonthList.size() > this.searchDepth) {
			throw new Exception("时间跨度过长");
		}
		int totalCnt = 0;
		Query query = new Query(
				Criteria.where("deviceId").is(deviceId).and("gpsTime")
						.gte(new Date(startTime)).lt(new Date(endTime)));
		for (ColUtils.TimeInMonth timeInMonth : timeInMonthList) {
			totalCnt += mongoTemplate.count(query, getColName(timeInMonth.getStart()));
		}
		
		return totalCnt;
	}

	/**
	 * 获取数据
	 * @param deviceId 设备编号
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param direction 排序
	 * @param pageIndex 页索引
	 * @param pageSize 页大小
	 */
	public QueryResult<GpsLog> getData(String deviceId,
			long startTime, long endTime, Sort.Direction direction,
			int pageIndex, int pageSize) throws Exception{
		// Half-open range on gpsTime, with startTime included and endTime excluded. Sorting on
		// gpsTime, paging and the choice of collections are left to the inherited getData.
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
				.and("gpsTime").gte(new Date(startTime)).lt(new Date(endTime));
		Query query = Query.query(criteria);
		
		return super.getData(query, startTime, endTime, new Sort.Order(
				direction, "gpsTime"), pageIndex, pageSize, GpsLog.class);
	}

	/**
	 * 通过设备id和开始时间查询列表
	 * @param deviceIdSet 设备id集合
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @return 返回是否有数据
	 */
	public Map<String, Boolean> getGpsExist(Set<String> deviceIdSet,
			Long startTime, Long endTime) throws Exception {
		// Limits how many month collections are searched, the same check as in getCount.
		List<ColUtils.TimeInMonth> timeInMonthList = ColUtils.splitBetweenMonth(startTime, endTime,
				Sort.Direction.ASC);
		if (timeInMonthList.size() > this.searchDepth) {
			throw new Exception("时间跨度过长");
		}
		// Unlike getCount, this range includes endTime. The pipeline keeps matching records and
		// groups them by deviceId, so each result row has _id set to one device with at least one
		// point.
		Criteria criteria = Criteria.where("deviceId").in(deviceIdSet);
        criteria.and("gpsTime").gte(new Date(startTime)).lte(new Date(endTime));
        Aggregation aggregation = Aggregation.newAggregation(
        		Aggregation.match(criteria),
                Aggregation.group("deviceId").count().as("total")
        );
        Map<String,Boolean> resultMap = Maps.newHashMap();
        // Ids found in a month are marked true and removed from the caller's set, so later months
        // are searched only for the rest. The loop stops once every id is found, which means the
        // passed set is changed by this call.
        for (ColUtils.TimeInMonth timeInMonth : timeInMonthList) {
        	if(deviceIdSet.size() == 0){
        		break;
        	}
        	AggregationResults<BasicDBObject> result =  mongoTemplate.aggregate(aggregation, getColName(timeInMonth.getStart()), BasicDBObject.class);
            Iterator<BasicDBObject> iterator = result.iterator();
            while (iterator.hasNext()) {
                JSONObject jo = JSON.parseObject(iterator.next().toJson());
                String deviceId = jo.getString("_id");
				resultMap.put(deviceId, true);
				deviceIdSet.remove(jo.getString("_id"));
            }
        }
        // Ids not found in any searched month map to false, so the result holds one entry per id
        // that was in the set at the start.
        for(String deviceCode : deviceIdSet)
        	resultMap.put(deviceCode, false);
		return resultMap;
	}

	
}
