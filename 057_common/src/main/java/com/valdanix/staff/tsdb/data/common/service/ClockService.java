/*
 * Saves clock readings to the time-series database and lists them per device, and the bean exists
 * only when the db property equals tsdb. add copies a ClockDto into a Clock entity, stamps the
 * server time and saves it through ClockDao. getList filters by the deviceId tag and an absolute
 * start and end, reads in ascending order and copies each entity into a new DTO.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IClockService;
import com.valdanix.staff.data.dto.ClockDto;
import com.valdanix.staff.tsdb.data.common.dao.ClockDao;
import com.valdanix.staff.tsdb.data.common.model.Clock;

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
 * 闹钟相关
 */
@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class ClockService implements IClockService{
	
	private Logger logger = LoggerFactory.getLogger(ClockService.class);

	@Autowired
	private ClockDao dao;

	@Override
	public void add(ClockDto clockDto) {
		Clock clock = new Clock();
		BeanUtils.copyProperties(clockDto, clock);
		// Done after copyProperties so the DTO's own createTime, if any, is overwritten.
		clock.setCreateTime(new Date());
		dao.save(clock);
	}

	@Override
	public QueryResult<ClockDto> getList(String deviceId, Long startTime, Long endTime) {		
		Filters filter = new Filters();
		filter.addTag("deviceId", new String[] { deviceId });
		filter.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
		
	    String orderBy = Sort.Direction.ASC.name();
		
		List<Clock> list = dao.find(filter, orderBy);
		List<ClockDto> dtoList = Lists.newArrayList();
		ClockDto dto = null;
		for(Clock entity : list) {
			dto = new ClockDto();
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}	
		// With no paging, the total equals the size of the list built above.
		return new QueryResult<>(dtoList, dtoList.size());
	}
}
