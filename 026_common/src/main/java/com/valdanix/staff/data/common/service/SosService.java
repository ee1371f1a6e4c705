/*
 * Stores SOS records through SosDao and lists one device's records within a sosTime range, oldest
 * first, as DTOs. The DTO overload of add copies properties into a new entity and delegates to the
 * entity overload, which stamps createTime before saving.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.SosDao;
import com.valdanix.staff.data.common.model.Sos;
import com.valdanix.staff.data.dto.SosDto;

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

/**
 * Registered only when the db property equals mongo.
 */
@Service
@ConditionalOnExpression("'${db}'.equals('mongo')")
public class SosService implements ISosService {

    private Logger logger = LoggerFactory.getLogger(SosService.class);
    @Autowired
    private SosDao dao;

    public void add(Sos entity) {
        entity.setCreateTime(new Date());
        dao.save(entity);
    }

    @Override
    public void add(SosDto dto) {
        Sos entity = new Sos();
        // Spring's copyProperties takes the source first, so values flow from dto into entity by
        // matching property names.
        BeanUtils.copyProperties(dto, entity);
        add(entity);
    }

    public QueryResult<SosDto> getList(String deviceId, Long startTime, Long endTime) {
        // Both bounds are inclusive: a record at exactly startTime or endTime is returned.
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
                .and("sosTime").gte(startTime).lte(endTime);
        Query query = Query.query(criteria);
        query.with(Sort.by(Sort.Direction.ASC, "sosTime"));
        Page<Sos> page = dao.find(query);
        List<Sos> list = page.getContent();
        List<SosDto> dtoList = Lists.newArrayList();
        SosDto dto = null;
        for (Sos entity : list) {
            dto = new SosDto();
            BeanUtils.copyProperties(entity, dto);
            dtoList.add(dto);
        }
        // The total is the size of the page content returned by dao.find, not a separate count
        // query.
        return new QueryResult(dtoList, dtoList.size());
    }
}
