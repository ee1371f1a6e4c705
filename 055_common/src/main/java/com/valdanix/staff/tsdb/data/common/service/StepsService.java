package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IStepsService;
import com.valdanix.staff.data.dto.StepsDto;
import com.valdanix.staff.tsdb.data.common.dao.StepsDao;
import com.valdanix.staff.tsdb.data.common.model.Steps;
import com.valdanix.tool.tsdb.orm.PageResult;
import com.valdanix.tool.tsdb.orm.constant.Sort;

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
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class StepsService implements IStepsService{

    private Logger logger = LoggerFactory.getLogger(StepsService.class);

    @Autowired
    private StepsDao dao;


    @Override
    public void batchSave(List<Map<String, Object>> list) {
        List<Steps> dtoList = Lists.newArrayList();
        for(Map<String, Object> map : list){
            try{
                // A null or empty map contributes nothing rather than an entity with only
                // createTime.
                if(MapUtils.isEmpty(map))
                    continue;
                Steps entity = new Steps();
                // The true flag skips unknown keys; a type conversion failure raises
                // BeansException for that map only, so one bad row is logged and left out without
                // stopping the batch.
                new BeanWrapperImpl(entity).setPropertyValues(new MutablePropertyValues(map), true);
                entity.setCreateTime(new Date());
                dtoList.add(entity);
            }catch (BeansException e){
                logger.error("Steps batchSave exception. " + e.getMessage(), e);
            }
        }
        // An input of only empty or failing maps still calls save with an empty list.
        dao.save(dtoList);
    }

    @Override
    public void add(StepsDto dto) {
        Steps entity = new Steps();
        BeanUtils.copyProperties(dto,entity);
        // createTime comes from the server clock here, replacing any value copied from the DTO.
        entity.setCreateTime(new Date());
        dao.save(entity);
    }

    @Override
    public QueryResult<StepsDto> getList(String deviceId, Long startTime, Long endTime, Integer pageIndex, Integer pageSize) {
        Filters filters = new Filters();
        filters.addTag("deviceId", deviceId);
        filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
        String sort = Sort.ASC.name();
        //分页参数判断
        List<Steps> list = null;
        Long total;
        // Both pageIndex and pageSize must be non-null to page; otherwise the full range is
        // loaded.
        if(null != pageIndex && null != pageSize){
            // 分页
            PageResult<Steps> page = null;
            com.valdanix.device.util.bean.Utils.checkPageParam(pageIndex,pageSize);
            page = dao.find(filters,pageIndex,pageSize,sort);
            list = page.getData();
            total = page.getTotal();
        }else{
            // 不分页
            list = dao.find(filters,sort);
            // In the unpaged case total equals the returned row count, e.g. 120 rows gives 120.
            total = Long.valueOf(String.valueOf(list.size()));
        }
        List<StepsDto> dtoList = Lists.newArrayList();
        StepsDto dto = null;
        for(Steps entity : list){
            dto = new StepsDto();
            BeanUtils.copyProperties(entity,dto);
            dtoList.add(dto);
        }
        return new QueryResult<>(dtoList,total);
    }
}
