/*
 * Stores step counts in the time-series database and returns them per device, and the bean exists
 * only when the db property equals tsdb. add copies a StepsDto into a Steps entity, stamps the
 * server time and saves it through StepsDao. getList narrows the query to one deviceId tag and an
 * absolute time window, reads ascending and copies each row into a new DTO.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IStepsService;
import com.valdanix.staff.data.dto.StepsDto;
import com.valdanix.staff.tsdb.data.common.dao.StepsDao;
import com.valdanix.staff.tsdb.data.common.model.Steps;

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
 * 步数相关
 */
@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class StepsService implements IStepsService{
	
	private Logger logger = LoggerFactory.getLogger(StepsService.class);

	@Autowired
	private StepsDao dao;

	@Override
	public void add(StepsDto stepsDto) {
		Steps steps = new Steps();
		BeanUtils.copyProperties(stepsDto, steps);
		// Set after copyProperties so the DTO's createTime, if present, does not survive.
		steps.setCreateTime(new Date());
		dao.save(steps);
	}

	@Override
	public QueryResult<StepsDto> getList(String deviceId, Long startTime, Long endTime) {		
		Filters filter = new Filters();
		filter.addTag("deviceId", new String[] { deviceId });
		filter.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
		
	    String orderBy = Sort.Direction.ASC.name();
		
		List<Steps> list = dao.find(filter, orderBy);
		List<StepsDto> dtoList = Lists.newArrayList();
		StepsDto dto = null;
		for(Steps entity : list) {
			dto = new StepsDto();
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}	
		// No paging here, so the total is the list size.
		return new QueryResult<>(dtoList, dtoList.size());
	}
}
