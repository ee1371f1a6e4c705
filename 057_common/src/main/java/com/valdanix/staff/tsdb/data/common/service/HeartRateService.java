/*
 * Stores heart-rate readings in the time-series database and returns them per device, and the bean
 * exists only when the db property equals tsdb. add copies a HeartRateDto into a HeartRate entity,
 * stamps it and saves it through HeartRateDao. getList limits the query to one deviceId tag and an
 * absolute time range, reads rows in ascending order and copies each into a new DTO.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IHeartRateService;
import com.valdanix.staff.data.dto.HeartRateDto;
import com.valdanix.staff.tsdb.data.common.dao.HeartRateDao;
import com.valdanix.staff.tsdb.data.common.model.HeartRate;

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
 * 心率相关
 */
@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class HeartRateService implements IHeartRateService{
	
	private Logger logger = LoggerFactory.getLogger(HeartRateService.class);

	@Autowired
	private HeartRateDao dao;

	@Override
	public void add(HeartRateDto heartRateDto) {
		HeartRate heartRate = new HeartRate();
		BeanUtils.copyProperties(heartRateDto, heartRate);
		// Placed after the copy so the server time wins over any createTime in the DTO.
		heartRate.setCreateTime(new Date());
		dao.save(heartRate);
	}

	@Override
	public QueryResult<HeartRateDto> getList(String deviceId, Long startTime, Long endTime) {		
		Filters filter = new Filters();
		filter.addTag("deviceId", new String[] { deviceId });
		filter.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
		
	    String orderBy = Sort.Direction.ASC.name();
		
		List<HeartRate> list = dao.find(filter, orderBy);
		List<HeartRateDto> dtoList = Lists.newArrayList();
		HeartRateDto dto = null;
		for(HeartRate heartRate : list) {
			dto = new HeartRateDto();
			BeanUtils.copyProperties(heartRate, dto);
			dtoList.add(dto);
		}	
		// The total is the number of rows found, because the whole window is read in one call
		// without pages.
		return new QueryResult<>(dtoList, dtoList.size());
	}
}
