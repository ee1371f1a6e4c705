/*
 * Saves SOS events to the time-series store and lists one device's events between an absolute
 * start and end time in ascending order. add stamps the creation time before saving. getList
 * filters on the deviceId tag and the time range, copies each entity into a DTO, and reports the
 * list size as the total, since it has no paging.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.SosDto;
import com.valdanix.staff.tsdb.data.common.dao.SosDao;
import com.valdanix.staff.tsdb.data.common.model.Sos;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class SosService {
	private Logger logger = LoggerFactory.getLogger(SosService.class);
	
	@Autowired
	private SosDao dao;

	public void add(Sos entity) {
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
	public QueryResult<SosDto> getList(String deviceId,Long startTime, Long endTime) {
		Filters filters = new Filters();
		filters.addTag("deviceId", deviceId);
		filters.withAbsoluteStart(startTime)
				.withAbsoluteEnd(endTime);
		String sort = Sort.Direction.ASC.name();
		List<Sos> list = dao.find(filters,sort);
		List<SosDto> dtoList = Lists.newArrayList();
		SosDto dto = null;
		for (Sos entity : list) {
			dto = new SosDto();
			// Spring's copyProperties takes the source first and copies the properties whose names
			// and types match into the new DTO.
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}
		return new QueryResult<>(dtoList, dtoList.size());
	}
	
	

}
