/*
 * Saves heartbeat records and lists them per device in MongoDB, active only when the db property
 * is mongo. add stamps createTime with the current server time before saving. getList filters on
 * deviceId and an inclusive heartBeatTime range and sorts ascending. It pages only when both
 * paging values are set, and returns DTO copies together with the total match count.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.HeartBeatDao;
import com.valdanix.staff.data.common.model.HeartBeat;
import com.valdanix.staff.data.dto.HeartBeatDto;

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
public class HeartBeatServiceImpl implements IHeartBeatService {

	private Logger logger = LoggerFactory.getLogger(HeartBeatServiceImpl.class);

	@Autowired
	private HeartBeatDao dao;

	@Override
	public void add(HeartBeatDto dto) {
		HeartBeat heartBeat = new HeartBeat();
		BeanUtils.copyProperties(dto, heartBeat);
		heartBeat.setCreateTime(new Date());
		dao.save(heartBeat);
	}

	@Override
	public QueryResult<HeartBeatDto> getList(String deviceId, Long startTime, Long endTime, Integer pageIndex, Integer pageSize) {
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).and("heartBeatTime").gte(startTime).lte(endTime);
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.ASC, "heartBeatTime"));
		Page<HeartBeat> page = null;
		// A PageRequest is built only when both values are non-null. pageIndex is zero-based, so 1
		// with size 20 returns matches 21 to 40. A missing value returns all matches at once.
		if (pageIndex != null && pageSize != null) {
			Utils.checkPageParam(pageIndex, pageSize);
			page = dao.find(query, PageRequest.of(pageIndex, pageSize));
		} else {
			page = dao.find(query);
		}
		List<HeartBeat> list = page.getContent();
		List<HeartBeatDto> dtoList = Lists.newArrayList();
		HeartBeatDto dto = null;
		for(HeartBeat heartBeat : list) {
			dto = new HeartBeatDto();
			BeanUtils.copyProperties(heartBeat, dto);
			dtoList.add(dto);
		}
		// The count covers all pages, so callers can derive the number of pages from it.
		return new QueryResult<>(dtoList, page.getTotalElements());
	}

}
