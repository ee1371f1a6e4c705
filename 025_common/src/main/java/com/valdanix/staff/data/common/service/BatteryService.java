/*
 * Stores and reads device battery records through BatteryDao. The bean exists only when the db
 * property is mongo and staff.position.singleTable is false or unset. Incoming message maps become
 * BatteryDto objects that are saved in one batch. Reads take a page of Battery entities from the
 * DAO and copy them into DTOs.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.BatteryDao;
import com.valdanix.staff.data.common.model.Battery;
import com.valdanix.staff.data.common.util.MsgUtils;
import com.valdanix.staff.data.dto.BatteryDto;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('mongo') and !${staff.position.singleTable:false}")
public class BatteryService implements IBatteryService {
	
	private Logger logger = LoggerFactory.getLogger(BatteryService.class);
	
	@Autowired
	private BatteryDao dao;

	/**
	 * Each non-empty map must carry a deviceId. A missing key throws inside the try, so that entry
	 * is logged and dropped while the others still go through. The list is saved even when every
	 * entry was skipped, so input made only of empty maps sends an empty list to the DAO.
	 */
	@Override
	public void batchSave(List<Map<String, Object>> list) {
		List<BatteryDto> dtoList = Lists.newArrayList();
		for (Map<String, Object> map : list) {
			try {
				if (MapUtils.isEmpty(map)) {
					continue;
				}
				String deviceId = map.get("deviceId").toString();
				BatteryDto dto = MsgUtils.get(deviceId, map, BatteryDto.class);
				dtoList.add(dto);
			} catch (Exception e) {
				logger.error("Battery batchSave exception. " +e.getMessage(), e);	
			}
		}
		dao.save(dtoList);
	}
	
	@Override
	public void add(BatteryDto dto) {
		dao.save(dto);
	}
	
	@Override
	public QueryResult<BatteryDto> getList(String deviceId, Long startTime, Long endTime, Integer pageIndex, Integer pageSize) throws Exception {
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).and("batteryTime").gte(startTime).lte(endTime);
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.ASC, "batteryTime"));
		// Time filtering and paging are left to dao.getData. Each entity is copied into a new DTO
		// by matching property names. The DAO's row count is passed through as the total.
		QueryResult<Battery> list = dao.getData(deviceId, startTime, endTime, pageIndex, pageSize);
		List<BatteryDto> dtoList = Lists.newArrayList();
		BatteryDto dto = null;
		for(Battery entity: list.getItems()) {
			dto = new BatteryDto();
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}
		return new QueryResult<>(dtoList, list.getRowCount());
	}
}
