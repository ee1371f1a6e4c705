/*
 * Saves HeartRate records and lists one device's records within a heartRateTime range as DTOs. add
 * stamps createTime before saving. getList filters by deviceId, sorts by heartRateTime ascending,
 * and copies each entity into a HeartRateDto by matching property names.
 */
package com.valdanix.staff.data.service;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dao.HeartRateDao;
import com.valdanix.staff.data.dto.HeartRateDto;
import com.valdanix.staff.data.model.HeartRate;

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
public class HeartRateService {

    private Logger logger = LoggerFactory.getLogger(HeartRateService.class);

    @Autowired
    private HeartRateDao dao;


    public void add(HeartRate heartRate) {
        // Overwrites any createTime the caller set, using the server's current Date.
        heartRate.setCreateTime(new Date());
        dao.save(heartRate);
    }

    public QueryResult<HeartRateDto> getList(String deviceId, Long startTime, Long endTime) {

        // Both ends are inclusive and compared as raw Longs. For example, start 100 and end 200
        // keeps heartRateTime values of 100, 150 and 200.
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).and("heartRateTime").gte(startTime).lte(endTime);

        Query query = Query.query(criteria);

        query.with(new Sort(Sort.Direction.ASC, "heartRateTime"));

        // find runs without a page request; only the returned page's content is read.
        Page<HeartRate> page = dao.find(query);

        List<HeartRate> list = page.getContent();

        List<HeartRateDto> dtoList = Lists.newArrayList();

        HeartRateDto dto = null;

        for (HeartRate heartRate : list) {

            dto = new HeartRateDto();

            // Copies properties with the same name and a compatible type; unmatched DTO properties
            // keep their defaults.
            BeanUtils.copyProperties(heartRate, dto);

            dtoList.add(dto);
        }

        // The total is the number of converted items, so it always equals the list size.
        return new QueryResult<>(dtoList, dtoList.size());

    }

}
