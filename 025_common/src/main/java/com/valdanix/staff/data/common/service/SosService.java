/*
 * Saves and reads SOS records in MongoDB through SosDao. This bean needs only db to equal 'mongo',
 * so it is active whichever way staff.position.singleTable is set. Records come in one at a time
 * as SosDto, or in batches as raw maps that are bound onto Sos entities, and each is stamped with
 * the current time. Reads filter on deviceId and an inclusive sosTime range, sort ascending, and
 * copy each entity into an SosDto.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.SosDao;
import com.valdanix.staff.data.common.model.Sos;
import com.valdanix.staff.data.dto.SosDto;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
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
 * 功能说明:mongo db数据库-sos保存类
 * <p>
 */
@Service
@ConditionalOnExpression("'${db}'.equals('mongo')")
public class SosService implements ISosService {

    private Logger logger=LoggerFactory.getLogger(SosService.class);
    
    @Autowired
    private SosDao dao;
    
    @Override
    public void add(SosDto dto) {
        Sos entity=new Sos();
        // Properties are copied by matching name and type. createTime is set afterwards, so the
        // stored value is always the time of saving.
        BeanUtils.copyProperties(dto, entity);
        entity.setCreateTime(new Date());
        
        dao.save(entity);
    }

    @Override
    public void batchSave(List<Map<String, Object>> list) {
        List<Sos> dtoList=Lists.newArrayList();
        Sos sos;
        for(Map<String, Object> map:list) {
            try {
                // Null or empty maps are skipped without logging.
                if(MapUtils.isEmpty(map)) {
                    continue;
                }
                sos=new Sos();
                // Map keys are bound onto Sos properties. With ignoreUnknown set to true, keys
                // that have no matching property are skipped, but a value that cannot be converted
                // throws BeansException.
                PropertyAccessorFactory.forBeanPropertyAccess(sos).setPropertyValues(new MutablePropertyValues(map), true);
                sos.setCreateTime(new Date());
                dtoList.add(sos);
            } catch (BeansException e) {
                // The failing map is logged and left out, and the other maps in the batch are
                // still saved.
                logger.error("Sos batchSave exception. "+e.getMessage(), e);
            }
            
        }
        
        // The kept records go to the dao in one saveAll call, even when every map was skipped.
        dao.saveAll(dtoList);
    }

    @Override
    public QueryResult<SosDto> getList(String deviceId, Long startTime, Long endTime,
            Integer pageIndex, Integer pageSize) {
        // sosTime is compared with the raw Long values, and both ends of the range are inclusive.
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
                .and("sosTime").gte(startTime).lte(endTime);
        Query query=Query.query(criteria);
        query.with(Sort.by(Direction.ASC, "sosTime"));
        Page<Sos> page=null;
        // Paging applies only when both values are given, after Utils.checkPageParam has checked
        // them. Otherwise the whole range is returned in one page.
        if(pageIndex!=null && pageSize!=null) {
            Utils.checkPageParam(pageIndex, pageSize);
             page=dao.find(query, PageRequest.of(pageIndex, pageSize));
        } else {
            page=dao.find(query);
        }
        List<Sos> list=page.getContent();
        List<SosDto> dtoList=Lists.newArrayList();
        SosDto dto = null;
        for(Sos entity:list) {
            dto=new SosDto();
            BeanUtils.copyProperties(entity, dto);
            dtoList.add(dto);
        }
        // The total is taken from the page, not from the size of the list.
        return new QueryResult<SosDto>(dtoList, page.getTotalElements());
    }
}
