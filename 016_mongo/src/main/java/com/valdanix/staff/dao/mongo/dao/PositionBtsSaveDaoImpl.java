/*
 * Writes, updates, reads and deletes base-station position records spread over several collections
 * chosen from each record's lbsTime. batchSave groups upserts into one unordered bulk operation
 * per collection and runs each. getUpdate keeps createTime from the first insert on later upserts.
 * getData either hands paging to the base class or reads each time slice's collection, capped by
 * searchDepth. update and delete act only on the collection matching the given lbsTime.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.util.ColUtils;
import com.valdanix.staff.data.dao.IPositionBtsSaveDao;
import com.valdanix.staff.data.dto.PositionBtsDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.springframework.util.CollectionUtils;

public class PositionBtsSaveDaoImpl extends BaseSplitSaveDao implements IPositionBtsSaveDao
{
	private static final Logger logger = LoggerFactory.getLogger(PositionBtsSaveDaoImpl.class);
	@Autowired
	private MongoTemplate mongoTemplate;
	/**
	 * Highest number of time slices an unpaged getData may read; defaults to 2 when the property
	 * is absent.
	 */
	@Value("${mongo.collection.searchdepth:2}")
	private int searchDepth;
	
	@Override
	public String getColName(Long time)
	{
		return ColUtils.getLbsColName(time);
	}

	@Override
	protected void createIndex(String colName)
	{
		logger.info("createIndex - collection[{}] with device lbsTimeIndex, start", colName);
		long time = System.currentTimeMillis();
		// Compound index on deviceId then lbsTime, which matches the deviceId equality plus
		// lbsTime range filters in getData and delete.
		Index deviceLbsTimeIndex = new Index("deviceId", Sort.Direction.ASC).on("lbsTime", Sort.Direction.ASC);
		mongoTemplate.indexOps(colName).ensureIndex(deviceLbsTimeIndex);
		logger.info("createIndex - collection[{}] with lbsTimeIndex, cost[{}]", colName, 
				System.currentTimeMillis() - time);
	}
	
	@Override
	public void batchSave(List<PositionBtsDto> dtoList)
	{
		// Null or empty input returns before any timing, grouping or database call.
		if(CollectionUtils.isEmpty(dtoList))
		{
			return;
		}
		long time = System.currentTimeMillis();
		Map<String, BulkOperations> map = toBulkOpsMap(dtoList);
		// 批量保存
		for(Map.Entry<String, BulkOperations> entry : map.entrySet())
		{
			// Each collection's bulk runs separately, so if a later collection fails, earlier
			// collections stay written.
			entry.getValue().execute();
		}
		logger.info("batchSave - bts dtoList:{} mongodb cost:{}", dtoList.size(), System.currentTimeMillis() - time);
	}

	@Override
	public void update(PositionBtsDto dto)
	{
		// save replaces the whole document by its id in the collection for dto's lbsTime; if
		// lbsTime moved to another slice, the record lands in that collection instead.
		mongoTemplate.save(dto, getColName(dto.getLbsTime()));
	}

	/**
	 * 转化为分collection的BulkOps的Map，已带索引处理；
	 */
	private Map<String, BulkOperations> toBulkOpsMap(List<PositionBtsDto> dtoList)
	{
		Map<String, BulkOperations> map = new HashMap<>();
		for(PositionBtsDto item : dtoList)
		{
			// The returned name is used as the map key, so dtos from the same collection share one
			// BulkOperations; three dtos spread over two collections give a map of size 2.
			String colName = getAndEnsureIndex(item.getLbsTime());
			BulkOperations ops = map.get(colName);
			if(ops == null)
			{
				// UNORDERED mode lets the server keep applying the remaining upserts in the batch
				// when one fails.
				ops = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, colName);
				map.put(colName, ops);
			}
			Query query = Query.query(Criteria.where("_id").is(item.getId()));
			// Upserting by _id means resending a record with the same id overwrites it instead of
			// adding a duplicate.
			ops.upsert(query, getUpdate(item));
		}
		return map;
	}
	
	/**
	 * 获取某个更新或插入时的Update，作__系统字段处理；如createTime
	 * @param data 基站数据
	 */
	private Update getUpdate(PositionBtsDto data)
	{
		Document setDoc = new Document();
		mongoTemplate.getConverter().write(data, setDoc);
		// createTime must leave $set, because MongoDB rejects an update naming the same field in
		// both $set and $setOnInsert.
		setDoc.remove("createTime");
		Document setOnInsertDoc = new Document();
		// $setOnInsert applies only when the upsert inserts, so the first save's timestamp
		// survives later updates; it is stored as epoch milliseconds.
		setOnInsertDoc.append("createTime", System.currentTimeMillis());
		Document updateDoc = new Document("$set", setDoc).append("$setOnInsert", setOnInsertDoc);
		// _id is left out of the update, since _id cannot be changed on an existing document.
		return Update.fromDocument(updateDoc, new String[] {"_id"});
	}

	public QueryResult<PositionBtsDto> getData(String deviceId, Long startTime, Long endTime,
			Integer pageIndex, Integer pageSize) throws Exception
	{
		// 结果集
		List<PositionBtsDto> positionBtsDtoList = Lists.newArrayList();
		
		// 筛选条件
		Sort.Direction direction = Sort.Direction.ASC;
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
				.and("lbsTime").gte(startTime).lte(endTime);
		Query query = Query.query(criteria);
		// 排序
		query.with(Sort.by(direction, "lbsTime"));
		
		// 结果
		if (pageIndex != null && pageSize != null)
		{
			// Both paging values are needed for this path; if either is null the unpaged branch
			// runs instead.
			return super.getData(query, startTime, endTime, new Sort.Order(direction, "lbsTime"), 
					pageIndex, pageSize, PositionBtsDto.class);
		}
		else
		{
			// 从多个collection上获取数据
			List<ColUtils.TimeInMonth> timeInMonthList = ColUtils.splitBetweenMonth(startTime, endTime, direction);
			// With the default depth of 2, a range that splits into 3 slices throws instead of
			// querying.
			if(timeInMonthList.size() > searchDepth)
			{
				throw new Exception("时间跨度过长");
			}
			for(ColUtils.TimeInMonth month : timeInMonthList)
			{
				// Each slice's collection is queried with the full start/end criteria, and results
				// are appended slice by slice in list order.
				positionBtsDtoList.addAll(mongoTemplate.find(query, PositionBtsDto.class, 
						getColName(month.getStart())));
			}
			// Unpaged, so the total equals the number of records actually returned.
			return new QueryResult<PositionBtsDto>(positionBtsDtoList, positionBtsDtoList.size());
		}
	}

	@Override
	public void delete(String deviceId, long lbsTime)
	{
		Query query = Query.query(Criteria.where("deviceId").is(deviceId).and("lbsTime").is(lbsTime));
		// Removes every record for the device with exactly this lbsTime, but only in the
		// collection chosen by that lbsTime.
		mongoTemplate.remove(query, PositionBtsDto.class, getColName(lbsTime));
	}
	
}
