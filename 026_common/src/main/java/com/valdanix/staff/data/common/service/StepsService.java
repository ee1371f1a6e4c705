/*
 * Stores step records through StepsDao and lists one device's records within a stepsTime range,
 * oldest first, as DTOs. The bean is registered only when the db property equals mongo. The DTO
 * overload of add copies properties into a new entity and hands it to the entity overload, which
 * stamps createTime before saving.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.StepsDao;
import com.valdanix.staff.data.common.model.Steps;
import com.valdanix.staff.data.dto.StepsDto;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('mongo')")
public class StepsService implements IStepsService {

    private Logger logger = LoggerFactory.getLogger(StepsService.class);

    @Autowired
    private StepsDao dao;

    public void add(Steps entity) {
        // Any createTime already on the entity is replaced with the current time.
        entity.setCreateTime(new Date());
        dao.save(entity);
    }

    @Override
    public void add(StepsDto dto) {
        Steps entity = new Steps();
        BeanUtils.copyProperties(dto, entity);
        add(entity);
    }

    public QueryResult<StepsDto> getList(String deviceId, Long startTime, Long endTime) {

        // Both bounds are inclusive: a record at exactly startTime or endTime is returned.
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).
                and("stepsTime").gte(startTime).lte(endTime);
        Query query = Query.query(criteria);
        query.with(Sort.by(Sort.Direction.ASC, "stepsTime"));
        Page<Steps> page = dao.find(query);
        List<Steps> list = page.getContent();
        List<StepsDto> dtoList = Lists.newArrayList();
        StepsDto dto = null;
        for (Steps entity : list) {
            dto = new StepsDto();
            BeanUtils.copyProperties(entity, dto);
            dtoList.add(dto);
        }
        // The total is the size of the page content returned by dao.find, not a separate count
        // query.
        return new QueryResult(dtoList, dtoList.size());
    }

}
