/*
 * Saves SOS records to the time-series database and lists them per device, and the bean exists
 * only when the db property equals tsdb. add copies a SosDto into a Sos entity, stamps it and
 * saves it through SosDao. getList filters by the deviceId tag and an absolute start and end,
 * reads in ascending order and copies each entity into a new DTO.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.ISosService;
import com.valdanix.staff.data.dto.SosDto;
import com.valdanix.staff.tsdb.data.common.dao.SosDao;
import com.valdanix.staff.tsdb.data.common.model.Sos;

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
 * 求救信息
 */
@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class SosService implements ISosService{
	
	private Logger logger = LoggerFactory.getLogger(SosService.class);

	@Autowired
	private SosDao dao;

	@Override
	public void add(SosDto sosDto) {
		Sos sos = new Sos();
		BeanUtils.copyProperties(sosDto, sos);
		// Comes after the copy so the server time replaces any createTime the DTO carried.
		sos.setCreateTime(new Date());
		dao.save(sos);
	}

	@Override
	public QueryResult<SosDto> getList(String deviceId, Long startTime, Long endTime) {		
		Filters filter = new Filters();
		filter.addTag("deviceId", new String[] { deviceId });
		filter.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
		
	    String orderBy = Sort.Direction.ASC.name();
		
		List<Sos> list = dao.find(filter, orderBy);
		List<SosDto> dtoList = Lists.newArrayList();
		SosDto dto = null;
		for(Sos entity : list) {
			dto = new SosDto();
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}	
		// The total equals the rows read, as the query is not paged.
		return new QueryResult<>(dtoList, dtoList.size());
	}
}
