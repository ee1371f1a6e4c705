/*
 * Persists and queries device clock records in MongoDB and is active only when the db property is
 * mongo. Writes copy DTO or map values into Clock entities and stamp createTime with the current
 * server time. Reads filter by device and an inclusive clockTime range, sort oldest first, and
 * convert the page back to ClockDto.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.ClockDao;
import com.valdanix.staff.data.common.model.Clock;
import com.valdanix.staff.data.dto.ClockDto;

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
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('mongo')")
public class ClockService implements IClockService {
	
	private Logger logger = LoggerFactory.getLogger(ClockService.class);
	
	@Autowired
	private ClockDao dao;

	@Override
	public void add(ClockDto dto) {
		Clock entity = new Clock();
		BeanUtils.copyProperties(dto, entity);
		entity.setCreateTime(new Date());
		dao.save(entity);
	}
	
	@Override
	public void batchSave(List<Map<String, Object>> list) {
		List<Clock> dtoList = Lists.newArrayList();
		for (Map<String, Object> map : list) {
			try {
				if (MapUtils.isEmpty(map)) {
					continue;
				}
				Clock clock = new Clock();
				// Because ignoreUnknown is true, map keys with no matching Clock property are
				// skipped. A value that cannot be converted raises a BeansException, and that map
				// is logged and left out of the batch.
				new BeanWrapperImpl(clock).setPropertyValues(new MutablePropertyValues(map), true);
				clock.setCreateTime(new Date());
				dtoList.add(clock);
			} catch (BeansException e) {
				logger.error("Clock batchSave exception. " +e.getMessage(), e);	
			}
		}
		dao.saveAll(dtoList);
	}

	@Override
	public QueryResult<ClockDto> getList(String deviceId, Long startTime, Long endTime, Integer pageIndex, Integer pageSize) {
		// Matches one device, with clockTime between startTime and endTime inclusive at both ends.
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).and("clockTime").gte(startTime).lte(endTime);
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.ASC, "clockTime"));
		Page<Clock> page = null;
		// Paging applies only when both pageIndex and pageSize are given. pageIndex is zero-based,
		// so pageIndex 2 with pageSize 50 returns matches 101 to 150. If either value is missing,
		// every match comes back as a single page.
		if (pageIndex != null && pageSize != null) {
			Utils.checkPageParam(pageIndex, pageSize);
			page = dao.find(query, PageRequest.of(pageIndex, pageSize));
		} else {
			page = dao.find(query);
		}
		List<Clock> list = page.getContent();
		List<ClockDto> dtoList = Lists.newArrayList();
		ClockDto dto = null;
		for(Clock entity : list) {
			dto = new ClockDto();
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}
		// getTotalElements counts every match across all pages, not just the items returned here.
		return new QueryResult<>(dtoList, page.getTotalElements());
	}
	
}
