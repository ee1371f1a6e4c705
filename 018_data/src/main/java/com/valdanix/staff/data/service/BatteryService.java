/*
 * Stores Battery records and reads one device's records back as DTOs. add stamps createTime and
 * then saves. getList filters by deviceId and an inclusive batteryTime range, sorts ascending, and
 * copies each entity into a BatteryDto by matching property names.
 */
package com.valdanix.staff.data.service;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dao.BatteryDao;
import com.valdanix.staff.data.dto.BatteryDto;
import com.valdanix.staff.data.model.Battery;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class BatteryService {

    private Logger logger = LoggerFactory.getLogger(BatteryService.class);

    @Autowired
    private BatteryDao dao;

    public void add(Battery entity) {
        // Overwrites any createTime the caller set, using the server's current Date.
        entity.setCreateTime(new Date());
        dao.save(entity);
    }

    public QueryResult<BatteryDto> getList(String deviceId, Long startTime, Long endTime) {

        // Both bounds are inclusive and compared as raw Longs. For example, start 1000 and end
        // 2000 keeps batteryTime values of 1000 and 2000.
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).and("batteryTime").gte(startTime).lte(endTime);

        Query query = Query.query(criteria);

        query.with(new Sort(Sort.Direction.ASC, "batteryTime"));

        // find is called without a page request, and only the returned page's content is read.
        Page<Battery> page = dao.find(query);

        List<Battery> list = page.getContent();

        List<BatteryDto> dtoList = Lists.newArrayList();

        BatteryDto dto = null;

        for (Battery entity : list) {

            dto = new BatteryDto();

            // Copies properties with the same name and a compatible type; DTO properties with no
            // match keep their defaults.
            BeanUtils.copyProperties(entity, dto);

            dtoList.add(dto);
        }

        // The total is the number of converted items, not a separate count query, so it always
        // equals the list size.
        return new QueryResult<>(dtoList, dtoList.size());

    }
}
