/*
 * Pages one device's temperature records through BaseSplitDao.getData, with the collection for a
 * time range named by ColUtils.getTemperatureColName. The query filters on deviceId and an
 * inclusive temperatureTime range, and results come back directly as TemperatureDto, with no
 * entity conversion step.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.util.ColUtils;
import com.valdanix.staff.data.dao.ITemperatureReadDao;
import com.valdanix.staff.data.dto.TemperatureDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class TemperatureReadDaoImpl extends BaseSplitDao implements ITemperatureReadDao {
    private static final Logger logger = LoggerFactory.getLogger(TemperatureReadDaoImpl.class);

    @Override
    public String getColName(Long time) {
        return ColUtils.getTemperatureColName(time);
    }

    public QueryResult<TemperatureDto> getList(String deviceId, long startTime, long endTime, String direction, int pageIndex, int pageSize) throws Exception {

        // Only "desc" in any case keeps descending; null or any other text switches to ascending.
        Sort.Direction sortDirection = Sort.Direction.DESC;
        if (!Sort.Direction.DESC.name().equalsIgnoreCase(direction)) {
            sortDirection = Sort.Direction.ASC;
        }
        // temperatureTime is compared as a raw long, inclusive on both ends.
        Criteria criteria = Criteria.where("deviceId").is(deviceId).and("temperatureTime").gte(startTime).lte(endTime);
        Query query = Query.query(criteria);

        query.with(Sort.by(sortDirection, "temperatureTime"));

        // The same direction goes on the query and as a separate Sort.Order, along with the range
        // and page values.
        return super.getData(query, startTime, endTime,
                new Sort.Order(sortDirection, "temperatureTime"),
                pageIndex, pageSize,
                TemperatureDto.class);

    }

}
