/*
 * Stores pressure readings for a device in MongoDB and lists them with optional paging; the bean
 * is only registered when the db property equals mongo. add copies a PressureDto onto a Pressure
 * entity, sets its creation time to now and saves it. getList filters one device's readings by an
 * inclusive pressureTime range, sorts them ascending, then either fetches one page or the whole
 * match set before mapping each entity to a PressureDto.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.PressureDao;
import com.valdanix.staff.data.common.model.Pressure;
import com.valdanix.staff.data.dto.PressureDto;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('mongo')")
public class PressureService implements IPressureService {
	private Logger logger = LoggerFactory.getLogger(PressureService.class);
	@Autowired
	private PressureDao dao;
	
	@Override
	public void add(PressureDto dto) {
		Pressure pressure = new Pressure();
		BeanUtils.copyProperties(dto, pressure);
		pressure.setCreateTime(new Date());
		dao.save(pressure);
	}
	
	@Override
	public QueryResult<PressureDto> getList(String deviceId, Long startTime, Long endTime, Integer start, Integer limit) {
		CriteriaDefinition criteria = Criteria.where("deviceId")
				.is(deviceId).and("pressureTime").gte(startTime).lte(endTime);
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.ASC, "pressureTime"));
		if(start != null && limit != null){
			Utils.checkPageParam(start, limit);
		}
		Page<Pressure> page = null;
		// Paging applies only when both start and limit are given; if either is null, every
		// matching reading is fetched.
		if(start != null && limit != null){
			Utils.checkPageParam(start, limit);
			// PageRequest pages are zero-based, so start 2 with limit 20 returns rows 40 to 59 of
			// the sorted results.
			page = dao.find(query, PageRequest.of(start.intValue(), limit.intValue()));
		}else{
			page = dao.find(query);
		}
		List<Pressure> list = page.getContent();
		List<PressureDto> dtoList = Lists.newArrayList();
		PressureDto dto = null;
		for (Pressure pressure : list) {
			dto = new PressureDto();
			BeanUtils.copyProperties(pressure, dto);
			dtoList.add(dto);
		}
		// getTotalElements counts every matching row, so with paging the total can be larger than
		// the returned list.
		return new QueryResult<>(dtoList, page.getTotalElements());
	}


	
}
