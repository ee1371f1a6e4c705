/*
 * Pages through data kept in one MongoDB collection per month, where a subclass maps a timestamp
 * to its collection name. getData splits the time range into monthly entries and counts matches in
 * each entry's collection. It then either pages inside a single collection, or lets PageUtil turn
 * the per-month counts into skip and limit values per collection and joins the results. The
 * caller's Query is changed in place, gaining the sort, skip and limit.
 */
package com.valdanix.staff.data.common.dao;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.util.ColUtils;
import com.valdanix.staff.data.common.util.PageUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;

public abstract class BaseSplitDao {

    @Autowired
    private MongoTemplate mongoTemplate;

    /**
     * 按page获取mongo数据
     *
     * @param query
     * @param startTime
     * @param endTime
     * @param timeFieldOrder
     * @param pageIndex
     * @param pageSize
     * @param tClass
     * @param <T>
     * @return
     */
    public <T> QueryResult<T> getData(Query query, long startTime, long endTime, Sort.Order timeFieldOrder, Integer pageIndex, Integer pageSize, Class<T> tClass) {
        // Paging is validated only when both values are given; a single-collection query is
        // otherwise left unpaged.
        if (pageSize != null && pageIndex != null) {
            Utils.checkPageParam(pageIndex, pageSize);
        }
        List<ColUtils.TimeInMonth> list = ColUtils.splitBetweenMonth(startTime, endTime, timeFieldOrder.getDirection());

        long totalCount = 0;
        // Per-month counts, kept in the same order as the split list, feed PageUtil and the
        // returned total.
        int[] theCountOfEachMonth = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            theCountOfEachMonth[i] = getCount(query, list.get(i).getStart());
            totalCount += theCountOfEachMonth[i];
        }

        query.with(Sort.by(timeFieldOrder));
        //只需要查一张表
        if (list.size() == 1) {
            if (pageSize != null && pageIndex != null) {
                // Skip is pageIndex times pageSize, so page 0 is the first: pageIndex 2 with
                // pageSize 10 skips 20 and returns at most 10.
                query.skip(pageIndex * pageSize).limit(pageSize);
            }
            return new QueryResult<>(mongoTemplate.find(query, tClass, getColName(startTime)), totalCount);
        }

        List<PageUtil.PageParam> pageParamList = PageUtil.calPageParams(theCountOfEachMonth, pageIndex, pageSize);
        List<T> modelList = Lists.newArrayList();
        for (PageUtil.PageParam pageParam : pageParamList) {
            ColUtils.TimeInMonth timeInMonth = list.get(pageParam.getIndex());
            // Skip and limit are overwritten on the shared query for each month, so each find uses
            // only its own page values.
            query.skip(pageParam.getSkip()).limit(pageParam.getPageSize());
            List<T> realtimeDataList = mongoTemplate.find(query, tClass, getColName(timeInMonth.getStart()));
            modelList.addAll(realtimeDataList);
        }

        return new QueryResult<>(modelList, totalCount);
    }

    /**
     * 获取集合获取符合要求数据的数量
     *
     * @param query
     * @param time
     * @return
     */
    private int getCount(Query query, Long time) {
        // MongoTemplate returns a long count, which is narrowed to int to fit the per-month array.
        return new Long(mongoTemplate.count(query, getColName(time))).intValue();
    }

    /**
     * 根据查询时间，获取保存mongodb的数据表
     *
     * @param startTime
     * @return
     */
    public abstract String getColName(Long startTime);

}
