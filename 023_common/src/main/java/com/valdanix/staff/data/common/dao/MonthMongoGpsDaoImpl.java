/*
 * Stores GPS logs in MongoDB with one collection per month, chosen from each log's gpsTime by
 * getGpsColName, and answers counts, paged reads and per-device existence checks across those
 * month collections. Writes pass through getAndEnsureIndex, which checks a local set and then a
 * shared Redis set of already indexed collection names, and under a Redis lock creates three
 * indexes on a collection the first time it is seen. Reads split the time range into months with
 * splitBetweenMonth and reject ranges covering more months than searchDepth. They then either sum
 * per-month results or build one page from several months using per-month counts.
 */
package com.valdanix.staff.data.common.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.mongodb.BasicDBObject;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.Condition;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.device.util.query.SortInfo;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.constants.FieldConstants;
import com.valdanix.staff.data.common.lock.RedisLock;
import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.staff.data.common.util.DateUtil;
import com.valdanix.staff.data.common.util.ColUtils.TimeInMonth;
import com.valdanix.staff.data.common.util.PageUtil;
import com.valdanix.staff.data.common.util.PageUtil.PageParam;
import com.valdanix.common.service.ICentralCacheService;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.mongodb.core.BulkOperations;
import org.springframework.data.mongodb.core.BulkOperations.BulkMode;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.index.Index;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

import static com.valdanix.device.util.bean.Utils.checkPageParam;
import static com.valdanix.staff.data.common.util.ColUtils.getGpsColName;
import static com.valdanix.staff.data.common.util.ColUtils.splitBetweenMonth;
import static org.springframework.data.domain.Sort.Direction.ASC;

/**
 * @Description: GPS按月分表存储
 */
@Repository("MonthMongoGpsRepository")
public class MonthMongoGpsDaoImpl implements GpsDao {
    private static final Logger logger = LoggerFactory.getLogger(MonthMongoGpsDaoImpl.class);

    /**
     * Redis lock key that serializes index creation across every instance sharing this Redis, so
     * one instance at a time builds a month collection's indexes.
     */
    private static final String LOCK_KEY = "mongo:staff:gps:createIndex";
    /**
     * Redis set of month collection names whose indexes are already ensured; shared by all
     * instances and mirrored per process in ensuredIndexedColNames.
     */
    private static final String EXIST_TABLE = "mongo:staff:gps:existCols";

    @Autowired
    private MongoTemplate template;

    @Autowired
    private RedisLock redisLock;

    @Autowired
    private ICentralCacheService ccs;

    // 本地缓存已建立过索引的表名
    private CopyOnWriteArraySet<String> ensuredIndexedColNames = new CopyOnWriteArraySet<>();

    // 设置默认的最大搜索深度，默认两个月
    @Value("${mongo.collection.searchdepth:2}")
    private int searchDepth;


    @Override
    public void save(GpsLog gpsLog) {
        if (null == gpsLog) {
            return;
        }
        // Resolves the month collection from gpsTime, so gpsTime must be set; indexes are ensured
        // before the first write to that month.
        String colName = getAndEnsureIndex(gpsLog);
        template.save(gpsLog, colName);
    }

    @Override
    public void save(List<GpsLog> gpsLogList) {
        if (CollectionUtils.isEmpty(gpsLogList)) {
            return;
        }
        // key: colName
        Map<String, BulkOperations> map = toBulkOpsMap(gpsLogList);
        int totalCnt = 0;
        // 逐个collection批量插入
        for (Entry<String, BulkOperations> entry : map.entrySet()) {
            // Each month collection gets its own unordered bulk insert; the inserted counts are
            // summed only for the log line, where a mismatch against the list size would show.
            int count = entry.getValue().execute().getInsertedCount();
            totalCnt += count;
        }
        logger.info("[Insert] Total items {}, total count {}", gpsLogList.size(), totalCnt);
    }

    // 将GPS列表按表名分组，转换成Map<表，批量操作>的格式
    private Map<String, BulkOperations> toBulkOpsMap(List<GpsLog> gpsLogList) {
        // Groups logs by month collection, creating one unordered bulk operation per collection
        // the first time it appears; inserts are only queued here and are sent when the caller
        // executes each operation.
        Map<String, BulkOperations> map = new HashMap<>();
        for (GpsLog gpsLog : gpsLogList) {
            String colName = getAndEnsureIndex(gpsLog);
            BulkOperations ops = map.get(colName);
            if (ops == null) {
                ops = template.bulkOps(BulkMode.UNORDERED, colName);
                map.put(colName, ops);
            }
            ops.insert(gpsLog);
        }
        return map;
    }


    /**
     * 根据开始时间和结束时间(包含)，检索所有的数据并统计条数
     */
    @Override
    public long getCount(Long startTime, Long endTime) throws Exception {
        // 根据时间段获取涉及到时间段
        List<TimeInMonth> timeInMonthList = splitBetweenMonth(startTime, endTime, ASC);

        // searchDepth (default 2) caps how many month collections one call may touch; for example
        // a range from mid January to early March spans three months and is rejected.
        if (timeInMonthList.size() > searchDepth) {
            throw new Exception("时间跨度过长");
        }

        int totalCnt = 0;
        // The same inclusive gpsTime filter is run against every month collection, and in each one
        // only the part of the range inside that month can match.
        Query query = new Query(Criteria.where(FieldConstants.GPS_TIME).gte(new Date(startTime)).lte(new Date(endTime)));
        for (TimeInMonth timeInMonth : timeInMonthList) {
            totalCnt += template.count(query, getGpsColName(timeInMonth.getStart()));
        }
        return totalCnt;
    }

    /**
     * 根据设备ID，开始时间和结束时间(包含)，检索所有的数据并统计条数
     */
    @Override
    public long getCount(String deviceId, Long startTime, Long endTime) throws Exception {
        // 根据时间段获取涉及到时间段
        List<TimeInMonth> timeInMonthList = splitBetweenMonth(startTime, endTime, ASC);

        if (timeInMonthList.size() > searchDepth) {
            throw new Exception("时间跨度过长");
        }

        int totalCnt = 0;
        // Same as the range count, with an added equality on deviceId.
        Query query = new Query(Criteria.where(FieldConstants.DEVICE_ID).is(deviceId).and(FieldConstants.GPS_TIME)
                .gte(new Date(startTime)).lte(new Date(endTime)));
        for (TimeInMonth timeInMonth : timeInMonthList) {
            totalCnt += template.count(query, getGpsColName(timeInMonth.getStart()));
        }
        return totalCnt;
    }

    /**
     * 根据条件获取某个月的查询条数
     */
    private int getCount(Query q, Long time) {
        // Narrows the month's long count to int for the per-month count array used in page
        // planning.
        return new Long(template.count(q, getGpsColName(time))).intValue();
    }

    /**
     * 根据查询条件，以及起始时间、方向获取分页数据
     */
    @Override
    public QueryResult getData(QueryCondition condition, Long startTime, Long endTime, Direction direction) throws Exception {
        // Missing bounds default to calendar months: no bounds means the current month, only
        // endTime means from the start of endTime's month, only startTime means up to the end of
        // startTime's month.
        if (startTime == null && endTime == null) {
            // 两个条件都没有，取当月
            startTime = DateUtil.getMonthStart(System.currentTimeMillis());
            endTime = DateUtil.getMonthEnd(System.currentTimeMillis());
        } else if (startTime == null) {
            // 开始时间没有，取结束时间所在月的月初
            startTime = DateUtil.getMonthStart(endTime);
        } else if (endTime == null) {
            // 结束时间没有，取开始时间所在月的月末
            endTime = DateUtil.getMonthEnd(startTime);
        }
        Integer pageSize = condition.getPageSize();
        Integer pageNum = condition.getPageIndex();
        if (pageSize != null && pageNum != null) {
            checkPageParam(pageNum, pageSize);
        }

        // 根据时间段获取涉及到时间段
        List<TimeInMonth> timeInMonthList = splitBetweenMonth(startTime, endTime, direction);
        if (timeInMonthList.size() > searchDepth) {
            throw new Exception("时间跨度过长");
        }
        // 构造Query对象
        Query query = QueryUtil.getQueryByCondition(condition.getFilterPropertyMap());
        // The time bounds only choose which month collections are read; the documents themselves
        // are filtered by the condition's own filters and sorted by its sort list.
        QueryUtil.withSort(condition.getSortValueMap(), query);

        // 获取各个月份查出来的总数
        long totalCount = 0L;
        // Counts are taken per month before paging, in month-list order, so countArray[i] lines up
        // with timeInMonthList.get(i) for page planning.
        int[] countArray = new int[timeInMonthList.size()];
        for (int i = 0; i < timeInMonthList.size(); i++) {
            countArray[i] = getCount(query, timeInMonthList.get(i).getStart());
            totalCount += countArray[i];
        }
        // Adds a gpsTime sort in the requested direction to the query used by every following
        // find.
        query.with(Sort.by(direction, FieldConstants.GPS_TIME));
        if (timeInMonthList.size() == 1) {
            if (pageSize != null && pageNum != null) {
                // pageNum is used zero-based here: pageNum 2 with pageSize 10 skips 20 documents
                // and returns up to 10.
                query.skip(pageNum * pageSize).limit(pageSize);
            }
            // With a single month, startTime's month collection is the only one involved.
            return new QueryResult(template.find(query, GpsLog.class, getGpsColName(startTime)), totalCount);
        } else {

            // calPageParams maps the requested page onto per-month slices using countArray, giving
            // for each slice the month index, the skip within that month and how many to take; the
            // month list was built with the same direction, and slices are appended in the order
            // returned.
            List<PageParam> pageParams = PageUtil.calPageParams(countArray, pageNum, pageSize);
            List<GpsLog> datas = Lists.newArrayList();
            for (PageParam pageParam : pageParams) {
                TimeInMonth timeInMonth = timeInMonthList.get(pageParam.getIndex());
                // The shared query gets a new skip and limit for every slice, so no slice inherits
                // the previous one's paging.
                query.skip(pageParam.getSkip()).limit(pageParam.getPageSize());
                datas.addAll(template.find(query, GpsLog.class, getGpsColName(timeInMonth.getStart())));
            }
            // totalCount covers all months in the range, whatever page is returned.
            return new QueryResult(datas, totalCount);
        }

    }

    /**
     * 根据查询条件获取分页数据
     */
    @Override
    public QueryResult getData(QueryCondition queryCondition) throws Exception {
        // Only the gpsTime range and sort entries of the condition are inspected here; everything
        // else passes through to the four-argument getData.
        Long startTime = null;
        Long endTime = null;
        Direction direction = Direction.DESC;

        // 获取查询条件中的时间段
        List<Condition> conditions = queryCondition.getFilterPropertyMap();
        for (Condition condition : conditions) {
            if (FieldConstants.GPS_TIME.equals(condition.getCode()) && ("GTE".equals(condition.getOperate()) ||
                    "GT".equals(condition.getOperate()))) {
                // The value must be a Date or the cast fails; GT is treated like GTE because the
                // bound only selects month collections, and a later matching condition replaces an
                // earlier one.
                Date date = (Date) condition.getValue();
                startTime = date.getTime();
            }
            if (FieldConstants.GPS_TIME.equals(condition.getCode()) && ("LTE".equals(condition.getOperate()) ||
                    "LT".equals(condition.getOperate()))) {
                Date date = (Date) condition.getValue();
                endTime = date.getTime();
            }
        }
        // 获取查询时的排序条件
        List<SortInfo> sortInfos = queryCondition.getSortValueMap();
        for (SortInfo sortInfo : sortInfos) {
            // Descending is the default; any gpsTime sort marked asc, in any letter case, switches
            // to ascending.
            if (FieldConstants.GPS_TIME.equals(sortInfo.getCode()) && "asc".equalsIgnoreCase(sortInfo.getSort())) {
                direction = Direction.ASC;
            }
        }
        return getData(queryCondition, startTime, endTime, direction);
    }

    @Override
    public Map<String, Boolean> getGpsExist(Set<String> deviceCodes, Long startTime, Long endTime) throws Exception {
        // 根据时间段获取涉及到时间段
        List<TimeInMonth> timeInMonthList = splitBetweenMonth(startTime, endTime, ASC);
        if (timeInMonthList.size() > searchDepth) {
            throw new Exception("时间跨度过长");
        }
        // 构造查询条件
        Criteria criteria = Criteria.where(FieldConstants.DEVICE_ID).in(deviceCodes);
        // Matches the listed devices in the inclusive range, then groups by deviceId so each
        // device found in a month yields one result whose _id is that deviceId.
        criteria.and(FieldConstants.GPS_TIME).gte(new Date(startTime)).lte(new Date(endTime));

        Aggregation aggregation = Aggregation.newAggregation(
                Aggregation.match(criteria),
                Aggregation.group(FieldConstants.DEVICE_ID).count().as("total")
        );

        Map<String, Boolean> resultMap = Maps.newHashMap();
        // 循环处理时间范围内的每一个月表
        for (TimeInMonth timeInMonth : timeInMonthList) {
            // 如果条件中的设备都已经查到了，则结束循环
            if (deviceCodes.size() == 0) {
                // Devices are removed from the caller's set as they are found, so once all are
                // found the remaining months are skipped; afterwards the passed set holds only
                // devices with no data, and an empty set yields an empty map.
                break;
            }
            AggregationResults<BasicDBObject> result = template.aggregate(aggregation, getGpsColName(timeInMonth.getStart()), BasicDBObject.class);
            Iterator<BasicDBObject> iterator = result.iterator();
            while (iterator.hasNext()) {
                JSONObject jo = JSON.parseObject(iterator.next().toJson());
                // A device seen in any scanned month maps to true and is taken out of the
                // remaining set.
                resultMap.put(jo.getString("_id"), true);
                deviceCodes.remove(jo.getString("_id"));
            }
        }

        // Whatever is still in the set had no GPS data in any scanned month and maps to false.
        for (String deviceCode : deviceCodes) {
            resultMap.put(deviceCode, false);
        }

        return resultMap;
    }

    /**
     * 根据要保存的GPS对象获取对应的表名，如果该表尚未记录为已建索引则建立对应的索引
     */
    private String getAndEnsureIndex(GpsLog data) {
        // 根据GPS时间获取对应的月表名
        String colName = getGpsColName(data.getGpsTime().getTime());
        // 如果已经存在则直接返回表名
        if (exist(colName)) {
            // Fast path: the collection is already known as indexed, locally or in Redis.
            return colName;
        } else {
            // If the lock is not obtained, the name is returned without creating indexes and the
            // write goes ahead; MongoDB creates a missing collection on first insert, and a later
            // write retries the indexing.
            if (redisLock.lock(LOCK_KEY)) {
                try {
                    // 集合可能是由别的线程创建，创建后记录在redis中，以避免重复创建
                    if (exist(colName)) {
                        // Checked again under the lock because another instance may have indexed
                        // and recorded the collection while this one waited.
                        return colName;
                    }
                    // 检查mongodb里是否已经有这个表
                    boolean collectionExists = template.collectionExists(colName);
                    // 如果表已经存在则在redis中记录表
                    if (collectionExists) {
                        // An already existing collection is recorded too; ensureIndex still runs
                        // below, and MongoDB leaves an index that already exists with the same
                        // spec unchanged.
                        ccs.putObjectToSet(EXIST_TABLE, colName);
                        ensuredIndexedColNames.add(colName);
                    }
                    // 创建索引
                    ensureIndex(colName);

                    // 记录已建立索引的表
                    ensuredIndexedColNames.add(colName);
                    // Recording in Redis only after ensureIndex returns means an exception there
                    // leaves the collection unrecorded, so a later write tries again; the finally
                    // still releases the lock.
                    ccs.putObjectToSet(EXIST_TABLE, colName);
                } finally {
                    redisLock.release(LOCK_KEY);
                }
            }
            return colName;
        }
    }

    private boolean exist(String colName) {
        // The local set answers without a Redis round trip; a Redis hit is copied into it so later
        // checks stay local.
        if (ensuredIndexedColNames.contains(colName)) {
            return true;
        }
        if (ccs.getObjectsFromSet(EXIST_TABLE, String.class).contains(colName)) {
            ensuredIndexedColNames.add(colName);
            return true;
        }
        return false;
    }


    /**
     * 建立索引
     */
    private void ensureIndex(String colName) {
        long startOfGuidTime = System.currentTimeMillis();
        logger.info("Starting index guid field in collection:{}, started at {}",
                colName, startOfGuidTime);
        // Compound index on deviceId ascending then gpsTime descending, matching the per-device
        // time range filters of the device count and getGpsExist.
        Index guidIndex = new Index(FieldConstants.DEVICE_ID, Direction.ASC).on(FieldConstants.GPS_TIME, Direction.DESC);
        template.indexOps(colName).ensureIndex(guidIndex);
        long endOfGuidTime = System.currentTimeMillis();
        logger.info("End of index guid field in collection:{}, ended at {}, cost {} ms",
                colName, endOfGuidTime, endOfGuidTime - startOfGuidTime);

        long startOfGpsTime = System.currentTimeMillis();
        logger.info("Starting index gpsTime field in collection:{}, started at {}",
                colName, startOfGpsTime);
        // Single-field gpsTime index for range counts and sorted pages across all devices.
        Index gpsTimeIndex = new Index(FieldConstants.GPS_TIME, Direction.DESC);
        template.indexOps(colName).ensureIndex(gpsTimeIndex);
        long endOfGpsTime = System.currentTimeMillis();
        logger.info("End of index gpsTime field in collection:{}, ended at {}, cost {} ms",
                colName, endOfGpsTime, endOfGpsTime - startOfGpsTime);

        long startOfCreateTime = System.currentTimeMillis();
        logger.info("Starting index createTime field in collection:{}, started at {}",
                colName, startOfCreateTime);
        // createTime index, built together with the other two the first time a month collection is
        // written.
        Index createTimeIndex = new Index(FieldConstants.CREATE_TIME, Direction.DESC);
        template.indexOps(colName).ensureIndex(createTimeIndex);
        long endOfCreateTime = System.currentTimeMillis();
        logger.info("End of index createTime field in collection:{}, ended at {}, cost {} ms",
                colName, endOfCreateTime, endOfCreateTime - startOfCreateTime);
    }

}
