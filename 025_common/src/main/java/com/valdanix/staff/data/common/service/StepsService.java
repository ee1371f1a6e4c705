/*
 * Saves and reads step-count records through StepsDao when db is 'mongo' and
 * staff.position.singleTable is false, which is its default. It does the same job as
 * SingleTableMongoStepsService. Raw maps are converted by MsgUtils into StepsDto objects, and the
 * dtos are passed to the dao without any entity mapping here. After a single add, the dto also
 * goes to DailyStepsService when collectSteps is on. Reads hand the device, range and paging to
 * dao.getData and copy the returned Steps entities into StepsDto objects.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.StepsDao;
import com.valdanix.staff.data.common.model.Steps;
import com.valdanix.staff.data.common.util.MsgUtils;
import com.valdanix.staff.data.dto.StepsDto;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * 功能说明:步数保存实现类
 * <p>
 */
@Service
@ConditionalOnExpression("'${db}'.equals('mongo') and !${staff.position.singleTable:false}")
public class StepsService implements IStepsService {

    private Logger logger=LoggerFactory.getLogger(StepsService.class);
    
    @Value("${collectSteps:false}")
    private Boolean collectSteps;
    
    @Autowired
    private StepsDao dao;
    
    @Autowired
    private DailyStepsService dailyStepsService;
    
    @Override
    public void batchSave(List<Map<String, Object>> list) {
        List<StepsDto> dtoList=Lists.newArrayList();
        for(Map<String, Object> map:list) {
            try {
                if(MapUtils.isEmpty(map)) {
                    continue;
                }
                // A map without a deviceId key throws NullPointerException here. The catch below
                // logs it and skips that map.
                String deviceId = map.get("deviceId").toString();
                // MsgUtils.get builds the StepsDto from the device id and the raw map.
                StepsDto stepsDto = MsgUtils.get(deviceId, map, StepsDto.class);
                dtoList.add(stepsDto);
            } catch (Exception e) {
                logger.error("Steps batchSave exception. "+e.getMessage(), e);
            }
            
        }
        
        // The whole list of dtos is handed to the dao in one save call.
        dao.save(dtoList);
    }

    @Override
    public void add(StepsDto dto) {
        // The dto goes to the dao unchanged. No creation time is set in this class.
        dao.save(dto);
        // Statistics are recorded only after the save has returned without throwing.
        if(collectSteps) {
            dailyStepsService.saveStatisticsTime(dto);
        }
    }

    @Override
    public QueryResult<StepsDto> getList(String deviceId, Long startTime, Long endTime,
            Integer pageIndex, Integer pageSize) throws Exception {
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
                .and("stepsTime").gte(startTime).lte(endTime);
        Query query = Query.query(criteria);
        query.with(Sort.by(Direction.ASC, "stepsTime"));
        
        // The device, range and paging values are passed straight to dao.getData.
        QueryResult<Steps> page = dao.getData(deviceId, startTime, endTime, pageIndex, pageSize);
        List<StepsDto> dtoList=Lists.newArrayList();
        StepsDto dto = null;
        for(Steps entity:page.getItems()) {
            dto=new StepsDto();
            BeanUtils.copyProperties(entity, dto);
            dtoList.add(dto);
        }
        // The row count comes from the dao's result and is passed through unchanged.
        return new QueryResult<StepsDto>(dtoList, page.getRowCount());
    }

}
