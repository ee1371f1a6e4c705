/*
 * Reads battery records for one device within a time range from the monthly battery collections.
 * getList always pages through the shared split logic and copies each Battery into a BatteryDto.
 * getData pages the same way when both page arguments are given. Otherwise it reads every month in
 * the range in turn and refuses ranges whose month list is longer than the configured search
 * depth.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.model.Battery;
import com.valdanix.staff.dao.mongo.util.ColUtils;
import com.valdanix.staff.data.dao.IBatteryReadDao;
import com.valdanix.staff.data.dto.BatteryDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;

public class BatteryReadDaoImpl extends BaseSplitDao implements IBatteryReadDao {

    private static final Logger logger = LoggerFactory.getLogger(BatteryReadDaoImpl.class);

    /**
     * This field hides the inherited mongoTemplate. Both are injected; the unpaged loop in getData
     * uses this one, while the base class uses its own.
     */
    @Autowired
    private MongoTemplate mongoTemplate;

    /** 最大时间跨度 */
    @Value("${mongo.collection.searchdepth:2}")
    private int searchDepth;

    @Override
    public String getColName(Long time) {
        return ColUtils.getBatteryColName(time);
    }

    public QueryResult<Battery> getData(String deviceId, Long startTime, Long endTime,
            Integer pageIndex, Integer pageSize) throws Exception {

        List<Battery> batteries = Lists.newArrayList();

        // The unpaged branch sorts by batteryTime ascending and builds the month list ascending
        // too, so results come back oldest first.
        Sort.Direction direction = Sort.Direction.ASC;
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
                .and("batteryTime").gte(startTime).lte(endTime);
        Query query = Query.query(criteria);
        query.with(Sort.by(direction, "batteryTime"));

        if (pageIndex != null && pageSize != null) {
            return super.getData(query, startTime, endTime, new Sort.Order(direction, "stepsTime"),
                    pageIndex, pageSize, Battery.class);
        }

        List<ColUtils.TimeInMonth> timeInMonthList = ColUtils.splitBetweenMonth(startTime, endTime, direction);
        // searchDepth defaults to 2 when mongo.collection.searchdepth is unset. A range whose
        // split yields three months throws before any query runs.
        if (timeInMonthList.size() > searchDepth) {
            throw new Exception("时间跨度过长");
        }
        for (ColUtils.TimeInMonth month : timeInMonthList) {
            // The same query runs against each month's collection, and results are appended in
            // month order. The row count is just the number of items gathered.
            batteries.addAll(mongoTemplate.find(query, Battery.class, getColName(month.getStart())));
        }

        return new QueryResult<Battery>(batteries, batteries.size());
    }

    @Override
    public QueryResult<BatteryDto> getList(String deviceId, long startTime, long endTime, String direction,
            int pageIndex, int pageSize) throws Exception {
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
                .and("batteryTime").gte(startTime).lte(endTime);
        Query query = Query.query(criteria);
        // Case is ignored, and null or unrecognised text falls back to ascending.
        Sort.Direction sortDirection = Sort.Direction.fromOptionalString(direction).orElse(Sort.Direction.ASC);
        query.with(Sort.by(sortDirection, "batteryTime"));

        // The row count passed on is the total across all months, not the size of this page.
        QueryResult<Battery> list = super.getData(query, startTime, endTime, new Sort.Order(sortDirection, "batteryTime"),
                pageIndex, pageSize, Battery.class);

        List<BatteryDto> dtoList = Lists.newArrayList();

        BatteryDto dto = null;
        for (Battery entity : list.getItems()) {
            dto = new BatteryDto();
            // Properties are copied by matching names, so a field present in only one of the two
            // classes stays unset.
            BeanUtils.copyProperties(entity, dto);
            dtoList.add(dto);
        }
        return new QueryResult<BatteryDto>(dtoList, list.getRowCount());
    }

}
