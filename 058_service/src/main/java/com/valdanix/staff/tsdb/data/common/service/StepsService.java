/*
 * Records step-count samples in the time-series store and returns every sample for one device
 * between an absolute start and end time in ascending order. add stamps the creation time and
 * saves. getList builds a filter on the deviceId tag and the time range, runs the unpaged DAO
 * query, and wraps the copied DTOs with their count.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.StepsDto;
import com.valdanix.staff.tsdb.data.common.dao.StepsDao;
import com.valdanix.staff.tsdb.data.common.model.Steps;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class StepsService {
	private Logger logger = LoggerFactory.getLogger(StepsService.class);
	
	@Autowired
	private StepsDao dao;

	public void add(Steps entity) {
		entity.setCreateTime(new Date());
		dao.save(entity);
	}

	

	/**
	 * <p>标题: 获取列表</p>
	 * @param deviceId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public QueryResult<StepsDto> getList(String deviceId,Long startTime, Long endTime) {
		Filters filters = new Filters();
		filters.addTag("deviceId", deviceId);
		filters.withAbsoluteStart(startTime)
				.withAbsoluteEnd(endTime);
		String sort = Sort.Direction.ASC.name();
		List<Steps> list = dao.find(filters,sort);
		List<StepsDto> dtoList = Lists.newArrayList();
		StepsDto dto = null;
		for (Steps entity : list) {
			dto = new StepsDto();
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}
		// The whole window is read at once, so the total equals the returned size: 12 samples in
		// the window give a total of 12.
		return new QueryResult<>(dtoList, dtoList.size());
	}
	
	

}
