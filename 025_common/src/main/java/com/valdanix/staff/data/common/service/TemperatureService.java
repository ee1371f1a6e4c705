package com.valdanix.staff.data.common.service;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.TemperatureDao;
import com.valdanix.staff.data.common.util.MsgUtils;
import com.valdanix.staff.data.dto.TemperatureDto;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * 功能说明:体温保存实现类
 * <p>
 */
@Service
public class TemperatureService implements ITemperatureService {

    private Logger logger=LoggerFactory.getLogger(TemperatureService.class);
    
    @Autowired
    private TemperatureDao dao;
    
    /**
     * Null or empty maps are skipped. A map without deviceId throws on toString, is logged, and is
     * dropped while the others are still saved.
     */
    @Override
    public void batchSave(List<Map<String, Object>> list) {
        List<TemperatureDto> dtoList=Lists.newArrayList();
        for(Map<String, Object> map:list) {
            try {
                if(MapUtils.isEmpty(map)) {
                    continue;
                }
                String deviceId = map.get("deviceId").toString();
                TemperatureDto dto = MsgUtils.get(deviceId, map, TemperatureDto.class);
                dtoList.add(dto);
            } catch (Exception e) {
                logger.error("Battery batchSave exception. "+e.getMessage(), e);
            }
            
        }
        
        dao.save(dtoList);
    }

    @Override
    public void add(TemperatureDto dto) {
        dao.save(dto);
    }
    
    /**
     * The items and row count come directly from dao.getData with the arguments unchanged. Only
     * the QueryResult wrapper is new.
     */
    @Override
    public QueryResult<TemperatureDto> getList(String deviceId, Long startTime, Long endTime,
            Integer pageIndex, Integer pageSize) throws Exception {
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
                .and("temperatureTime").gte(startTime).lte(endTime);
        Query query = Query.query(criteria);
        query.with(Sort.by(Direction.ASC, "temperatureTime"));

        QueryResult<TemperatureDto> list = dao.getData(deviceId, startTime, endTime, pageIndex, pageSize);
        return new QueryResult<>(list.getItems(), list.getRowCount());
    }

}
