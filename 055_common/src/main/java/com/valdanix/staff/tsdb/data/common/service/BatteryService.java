/*
 * Stores and reads battery records in the time-series database, and is active only when the db
 * property is tsdb. batchSave and add turn incoming maps or DTOs into Battery entities stamped
 * with the current time and hand them to BatteryDao. getList queries one device over an absolute
 * time range in ascending order, paged or not, and copies each Battery into a BatteryDto.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IBatteryService;
import com.valdanix.staff.data.dto.BatteryDto;
import com.valdanix.staff.tsdb.data.common.dao.BatteryDao;
import com.valdanix.staff.tsdb.data.common.model.Battery;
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
public class BatteryService implements IBatteryService {
	
	private Logger logger = LoggerFactory.getLogger(BatteryService.class);

    @Autowired
	private BatteryDao dao;

    @Override
	public void batchSave(List<Map<String, Object>> list) {
		List<Battery> dtoList = Lists.newArrayList();
		
		for(Map<String, Object> map : list) {
			try {
				// Null or empty maps are skipped without creating an entity.
				if(MapUtils.isEmpty(map)) {
					continue;
				}
				
				Battery entity = new Battery();
				// The true flag makes keys with no matching property be ignored. A value that
				// cannot be converted throws BeansException, so only that map is dropped and the
				// loop goes on.
				new BeanWrapperImpl(entity).setPropertyValues(new MutablePropertyValues(map), true);
				entity.setCreateTime(new Date());
				dtoList.add(entity);
				
			} catch (BeansException e) {
				logger.error("Battery batchSave exception. " + e.getMessage(), e);
			}
		}
		
		// All surviving entities are saved in one call, even if every map was skipped.
		dao.save(dtoList);
	}
    
    @Override
    public void add(BatteryDto dto) {
    	Battery entity = new Battery();
        BeanUtils.copyProperties(dto, entity);
        entity.setCreateTime(new Date());
        dao.save(entity);
    }

	@Override
	public QueryResult<BatteryDto> getList(String deviceId, Long startTime, Long endTime,
			Integer pageIndex, Integer pageSize) {
		Filters filters = new Filters();
        filters.addTag("deviceId", new String[] { deviceId });
        filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);

        String sort = Sort.ASC.name();
        List<Battery> list = null;
        Long total = null;

        // 判断是否分页，如果有就分页，没有就查全部
        if (pageIndex != null && pageSize != null) {
            PageResult<Battery> page = null;
            // Both paging values are checked before the paged query runs.
            Utils.checkPageParam(pageIndex, pageSize);
            page = dao.find(filters, pageIndex, pageSize, sort);
            list = page.getData();
            total = page.getTotal();
        } else {
            list = dao.find(filters, sort);
            // Without paging, the total is just the number of points returned, so 42 rows give a
            // total of 42.
            total = Long.valueOf(String.valueOf(list.size()));
        }
        
        List<BatteryDto> dtoList = Lists.newArrayList();
        BatteryDto dto = null;
        
        for(Battery entity : list) {
        	 dto = new BatteryDto();
             // Properties are copied by matching name and type from Battery to BatteryDto.
             BeanUtils.copyProperties(entity, dto);
             dtoList.add(dto);
        }
        
        return new QueryResult<>(dtoList, total);
	}
}
