/*
 * Pages one device's step records, whose collection per time range comes from
 * ColUtils.getStepsColName through the getColName hook. Querying is delegated to
 * BaseSplitDao.getData with the query, the time range, the sort order and the page values. The
 * Steps entities returned are copied into StepsDto by matching property names.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.model.Steps;
import com.valdanix.staff.dao.mongo.util.ColUtils;
import com.valdanix.staff.data.dao.IStepReadDao;
import com.valdanix.staff.data.dto.StepsDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class StepReadDaoImpl extends BaseSplitDao implements IStepReadDao {
    private static final Logger logger = LoggerFactory.getLogger(StepReadDaoImpl.class);

    /**
     * Hook used by the base class to map a timestamp to the steps collection name.
     */
    @Override
    public String getColName(Long time) {
        return ColUtils.getStepsColName(time);
    }

    @Override
    public QueryResult<StepsDto> getList(String deviceId, long startTime, long endTime, String sort,
                                         int pageIndex, int pageSize) throws Exception {

        // Null or unrecognised text defaults to ascending; "desc" in any case gives descending.
        Sort.Direction direction = Sort.Direction.fromOptionalString(sort).orElse(Sort.Direction.ASC);
        // stepsTime is compared as a raw long, inclusive on both ends.
        Criteria criteria = Criteria.where("deviceId").is(deviceId).and("stepsTime").gte(startTime).lte(endTime);
        Query query = Query.query(criteria);
        query.with(Sort.by(direction, "stepsTime"));

        // The same direction is passed both on the query and as a separate Sort.Order on
        // stepsTime, along with the range bounds and page values.
        QueryResult<Steps> qr = super.getData(query, startTime, endTime,
                new Sort.Order(direction, "stepsTime"),
                pageIndex, pageSize,
                Steps.class);

        return toDto(qr);
    }


    /**
     * Keeps the source row count unchanged and copies every item by matching property names.
     */
    private QueryResult<StepsDto> toDto(QueryResult<Steps> page) {
        List<StepsDto> dtoList = Lists.newArrayList();

        StepsDto dto = null;
        for (Steps entity : page.getItems()) {
            dto = new StepsDto();
            BeanUtils.copyProperties(entity, dto);
            dtoList.add(dto);
        }

        return new QueryResult<StepsDto>(dtoList, page.getRowCount());
    }

}
