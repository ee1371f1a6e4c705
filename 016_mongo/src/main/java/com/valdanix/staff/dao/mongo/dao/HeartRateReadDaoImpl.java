/*
 * Reads heart-rate samples for one device within an inclusive heartRateTime window, one page at a
 * time. getList builds the criteria and sort and pages the query through the HeartRateDao
 * repository. Each HeartRate entity is copied by matching property names into a fresh
 * HeartRateDto, and the list is returned with the repository's total match count.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.model.HeartRate;
import com.valdanix.staff.dao.mongo.repository.HeartRateDao;
import com.valdanix.staff.data.dao.IHeartRateReadDao;
import com.valdanix.staff.data.dto.HeartRateDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;

public class HeartRateReadDaoImpl implements IHeartRateReadDao
{
	private Logger logger = LoggerFactory.getLogger(HeartRateReadDaoImpl.class);
	@Autowired
	private HeartRateDao dao;

	@Override
	public QueryResult<HeartRateDto> getList(String deviceId, long startTime, long endTime, String direction,
			int pageIndex, int pageSize)
	{
		// 筛选条件
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).and("heartRateTime").gte(startTime)
				.lte(endTime);
		Query query = Query.query(criteria);
		// An unrecognised or null direction string yields an empty Optional, so the sort defaults
		// to ascending heartRateTime; "DESC" or "desc" gives newest first.
		query.with(Sort.by(Sort.Direction.fromOptionalString(direction).orElse(Sort.Direction.ASC), "heartRateTime"));

		Page<HeartRate> page = null;
		// 分页
		Utils.checkPageParam(pageIndex, pageSize);
		// Page numbers start at zero: pageIndex 0 with pageSize 50 returns the first 50 samples in
		// the chosen order.
		page = dao.find(query, PageRequest.of(pageIndex, pageSize));

		// 结果组装
		List<HeartRate> list = page.getContent();
		List<HeartRateDto> dtoList = Lists.newArrayList();
		HeartRateDto dto = null;
		for (HeartRate heartRate : list)
		{
			dto = new HeartRateDto();
			BeanUtils.copyProperties(heartRate, dto);
			dtoList.add(dto);
		}
		// The second argument is the count across all pages, while dtoList holds at most pageSize
		// items.
		return new QueryResult<HeartRateDto>(dtoList, page.getTotalElements());
	}
}
