/*
 * Saves and reads step-count records in MongoDB through SingleTableMongoStepsDao. It is active
 * only when db is 'mongo' and staff.position.singleTable is true. Batch saving binds raw maps
 * straight onto Steps entities and stamps each with the current time. A single add can also pass
 * the dto to DailyStepsService, but only when collectSteps is on. Reads filter on deviceId and an
 * inclusive stepsTime range, sort ascending, and copy each entity into a StepsDto, with paging
 * applied only when both paging values are given.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.SingleTableMongoStepsDao;
import com.valdanix.staff.data.common.model.Steps;
import com.valdanix.staff.data.dto.StepsDto;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * 功能说明:mongo db数据库-步数数据保存类
 * <p>
 */
@Service
@ConditionalOnExpression("'${db}'.equals('mongo') and ${staff.position.singleTable:false}")
public class SingleTableMongoStepsService implements IStepsService {

    private Logger logger=LoggerFactory.getLogger(SingleTableMongoStepsService.class);
    
    @Value("${collectSteps:false}")
    private Boolean collectSteps;
    
    @Autowired
    private SingleTableMongoStepsDao dao;
    
    @Autowired
    private DailyStepsService dailyStepsService;
    
    @Override
    public void batchSave(List<Map<String, Object>> list) {
        List<Steps> dtoList=Lists.newArrayList();
        Steps entity;
        for(Map<String, Object> map:list) {
            try {
                // Null or empty maps are skipped without logging.
                if(MapUtils.isEmpty(map)) {
                    continue;
                }
                entity=new Steps();
                // Map keys are bound to same-named Steps properties. Passing true ignores keys
                // that have no matching property, but a value that cannot be converted throws
                // BeansException.
                new BeanWrapperImpl(entity).setPropertyValues(new MutablePropertyValues(map), true);
                entity.setCreateTime(new Date());
                
                dtoList.add(entity);
            } catch (BeansException e) {
                // A failed map is logged and left out, because the exception comes before the add.
                // The rest of the batch is still saved.
                logger.error("Steps batchSave exception. "+e.getMessage(), e);
            }
            
        }
        
        dao.saveAll(dtoList);
    }

    @Override
    public void add(StepsDto dto) {
        Steps entity=new Steps();
        BeanUtils.copyProperties(dto, entity);
        // The creation time is set after copying, so any createTime in the dto is replaced.
        entity.setCreateTime(new Date());
        
        dao.save(entity);
        
        // The statistics call runs only after the save has returned without throwing.
        if(collectSteps) {
            dailyStepsService.saveStatisticsTime(dto);
        }
    }

    @Override
    public QueryResult<StepsDto> getList(String deviceId, Long startTime, Long endTime,
            Integer pageIndex, Integer pageSize) {
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
                .and("stepsTime").gte(startTime).lte(endTime);
        Query query=Query.query(criteria);
        query.with(Sort.by(Direction.ASC, "stepsTime"));
        Page<Steps> page=null;
        // Paging applies only when both pageIndex and pageSize are given, after
        // Utils.checkPageParam has checked them. If either is null, the whole matching range is
        // loaded through the unpaged find.
        if(pageIndex!=null && pageSize!=null) {
            Utils.checkPageParam(pageIndex, pageSize);
            page=dao.find(query, PageRequest.of(pageIndex, pageSize));
        } else {
            page=dao.find(query);
        }
        List<Steps> list=page.getContent();
        List<StepsDto> dtoList=Lists.newArrayList();
        StepsDto dto = null;
        for(Steps entity:list) {
            dto=new StepsDto();
            BeanUtils.copyProperties(entity, dto);
            dtoList.add(dto);
        }
        // The returned total comes from the page, so with paging it can be larger than the number
        // of items.
        return new QueryResult<StepsDto>(dtoList, page.getTotalElements());
    }

}
