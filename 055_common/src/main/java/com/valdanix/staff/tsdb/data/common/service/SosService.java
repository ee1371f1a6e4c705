/*
 * Stores and reads SOS records in the time-series store, and is registered only when the db
 * placeholder resolves to tsdb. Single DTOs are copied onto Sos entities and stamped with the
 * current time before saving. batchSave binds each raw map onto an entity by property name,
 * skipping empty maps and maps that fail binding, then saves the rest in one DAO call. getList
 * filters by device tag and absolute time range in ascending order, pages only when both page
 * arguments are given, and copies the entities back into DTOs with a total count.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.ISosService;
import com.valdanix.staff.data.dto.SosDto;
import com.valdanix.staff.tsdb.data.common.dao.SosDao;
import com.valdanix.staff.tsdb.data.common.model.Sos;
import com.valdanix.tool.tsdb.orm.PageResult;
import com.valdanix.tool.tsdb.orm.constant.Sort;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class SosService implements ISosService{

    private Logger logger = LoggerFactory.getLogger(SosService.class);

    @Autowired
    private SosDao dao;

    @Override
    public void add(SosDto dto) {
        Sos entity = new Sos();
        // Only properties with matching names and compatible types are copied; createTime is set
        // afterwards, so any value carried by the DTO is overwritten.
        BeanUtils.copyProperties(dto,entity);
        entity.setCreateTime(new Date());
        dao.save(entity);
    }

    @Override
    public void batchSave(List<Map<String, Object>> list) {
        List<Sos> dtoList = Lists.newArrayList();
        for(Map<String, Object> map : list){
            try{
                if(MapUtils.isEmpty(map))
                    continue;
                Sos sos = new Sos();
                // The true flag ignores map keys with no matching Sos property, but a value of the
                // wrong type still throws BeansException, which drops only that map.
                PropertyAccessorFactory.forBeanPropertyAccess(sos).setPropertyValues(new MutablePropertyValues(map), true);
                // Each entity gets its own Date inside the loop, so timestamps within one batch
                // can differ by milliseconds.
                sos.setCreateTime(new Date());
                dtoList.add(sos);
            }catch (BeansException e){
                logger.error("Sos batchSave exception. " + e.getMessage(), e);
            }
        }
        // Runs even when every map was skipped, so the DAO can receive an empty list.
        dao.save(dtoList);
    }

    @Override
    public QueryResult<SosDto> getList(String deviceId, Long startTime, Long endTime, Integer pageIndex, Integer pageSize) {
        Filters filters = new Filters();
        filters.addTag("deviceId", deviceId);
        filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
        String sort = Sort.ASC.name();
        //分页参数判断
        List<Sos> list = null;
        Long total;
        // Paging applies only when both values are non-null; if either is null the whole time
        // range is returned.
        if(null != pageIndex && null != pageSize){
            // 分页
            PageResult<Sos> page = null;
            com.valdanix.device.util.bean.Utils.checkPageParam(pageIndex,pageSize);
            page = dao.find(filters,pageIndex,pageSize,sort);
            list = page.getData();
            total = page.getTotal();
        }else{
            // 不分页
            list = dao.find(filters,sort);
            // Without paging, the total is the number of rows fetched; for example, 37 rows give a
            // total of 37.
            total = Long.valueOf(String.valueOf(list.size()));
        }
        List<SosDto> dtoList = Lists.newArrayList();
        SosDto dto = null;
        for(Sos entity : list){
            dto = new SosDto();
            BeanUtils.copyProperties(entity,dto);
            dtoList.add(dto);
        }
        return new QueryResult<>(dtoList,total);
    }
}
