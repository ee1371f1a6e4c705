/*
 * Reads time-range data spread over monthly MongoDB collections and merges it into one page. A
 * subclass maps a timestamp to its collection name. getData first counts matches in each month's
 * collection. With one month it pages directly; with several it takes a per-month skip and limit
 * from PageUtil and concatenates the pieces in month-list order. The total is the sum of all
 * monthly counts, whatever page is requested.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.util.ColUtils;
import com.valdanix.staff.dao.mongo.util.PageUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;

public abstract class BaseSplitDao {

    @Autowired
    protected MongoTemplate mongoTemplate;

    /**
     * 获取表名(按月分表)
     */
    public abstract String getColName(Long time);

    public <T> QueryResult<T> getData(Query query, long startTime, long endTime, Sort.Order order,
                                  Integer pageIndex, Integer pageSize, Class<T> entityClass) {

        // Paging is optional. In the single-collection branch, a null index or size means all
        // matches are returned.
        if (pageSize != null && pageIndex != null) {
            Utils.checkPageParam(pageIndex, pageSize);
        }

        List<ColUtils.TimeInMonth> monthList = ColUtils.splitBetweenMonth(startTime, endTime, order.getDirection());

        long totalCount = 0;
        int[] countArray = new int[monthList.size()];
        for (int i = 0; i < monthList.size(); i++) {
            countArray[i] = getCount(query, monthList.get(i).getStart());
            totalCount += countArray[i];
        }

        query.with(Sort.by(order));

        // 只有一张表
        if (monthList.size() == 1) {
            if (pageSize != null && pageIndex != null) {
                // Example: pageIndex 2 and pageSize 10 give skip 20 and limit 10, so pageIndex is
                // zero-based.
                query.skip(pageIndex * pageSize).limit(pageSize);
            }
            return new QueryResult<>(mongoTemplate.find(query, entityClass, getColName(startTime)), totalCount);
        }

        // 计算分页参数
        List<PageUtil.PageParam> pageParamList = PageUtil.calPageParams(countArray, pageIndex, pageSize);

        List<T> modelList = Lists.newArrayList();

        for (PageUtil.PageParam pageParam : pageParamList) {
            ColUtils.TimeInMonth month = monthList.get(pageParam.getIndex());
            // The same Query is reused, so skip and limit are overwritten before every find. Each
            // PageParam's index picks the month whose collection is read.
            query.skip(pageParam.getSkip()).limit(pageParam.getPageSize());
            modelList.addAll(mongoTemplate.find(query, entityClass, getColName(month.getStart())));
        }

        return new QueryResult<>(modelList, totalCount);
    }

    private int getCount(Query query, Long time) {
        // Each monthly count is narrowed to int here, then summed into the long total.
        return Long.valueOf(mongoTemplate.count(query, getColName(time))).intValue();
    }

}
