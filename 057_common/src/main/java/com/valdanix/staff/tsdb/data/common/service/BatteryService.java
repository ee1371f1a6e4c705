/*
 * Saves battery readings to the time-series database and reads them back per device, and the bean
 * is created only when the db property equals tsdb. add copies the DTO into a Battery entity,
 * stamps it and saves it through BatteryDao. getList builds a filter on the deviceId tag and an
 * absolute time window, asks the DAO for ascending order and copies each entity back into a new
 * DTO.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IBatteryService;
import com.valdanix.staff.data.dto.BatteryDto;
import com.valdanix.staff.tsdb.data.common.dao.BatteryDao;
import com.valdanix.staff.tsdb.data.common.model.Battery;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * 电量相关
 */
@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class BatteryService implements IBatteryService{
	
	private Logger logger = LoggerFactory.getLogger(BatteryService.class);

	@Autowired
	private BatteryDao dao;

	@Override
	public void add(BatteryDto batteryDto) {
		Battery battery = new Battery();
		BeanUtils.copyProperties(batteryDto, battery);
		// Set after the copy so the server's current time always replaces any createTime that came
		// in with the DTO.
		battery.setCreateTime(new Date());
		dao.save(battery);
	}

	@Override
	public QueryResult<BatteryDto> getList(String deviceId, Long startTime, Long endTime) {		
		Filters filter = new Filters();
		filter.addTag("deviceId", new String[] { deviceId });
		filter.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
		
	    String orderBy = Sort.Direction.ASC.name();
		
		List<Battery> list = dao.find(filter, orderBy);
		List<BatteryDto> dtoList = Lists.newArrayList();
		BatteryDto dto = null;
		for(Battery entity : list) {
			dto = new BatteryDto();
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}	
		// The total is the count of rows returned, since this query loads the whole window without
		// paging.
		return new QueryResult<>(dtoList, dtoList.size());
	}
}
