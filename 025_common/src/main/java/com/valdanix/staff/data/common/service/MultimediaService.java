/*
 * Stores and pages through per-device multimedia records in MongoDB. add copies a MultimediaDto
 * into a MultimediaData entity, stamps the creation time and saves it through the DAO. getList
 * filters by deviceId and a multiMediaDataTime range sorted ascending, runs the query paged or
 * unpaged, and copies each entity back into a DTO next to the total count.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.MultimediaDataDao;
import com.valdanix.staff.data.common.model.MultimediaData;
import com.valdanix.staff.data.dto.MultimediaDto;

import java.util.Date;
import java.util.List;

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

/**
 * The bean exists only when the db property is the string mongo.
 */
@Service
@ConditionalOnExpression("'${db}'.equals('mongo')")
public class MultimediaService implements IMultimediaService {

	@Autowired
	private MultimediaDataDao dao;

	@Override
	public void add(MultimediaDto dto) {
		MultimediaData multimediaData = new MultimediaData();
		BeanUtils.copyProperties(dto, multimediaData);
		// Set after the copy, so any creation time carried in the DTO is replaced by the server
		// clock.
		multimediaData.setCreateTime(new Date());
		dao.save(multimediaData);
	}

	@Override
	public QueryResult<MultimediaDto> getList(String deviceId, Long startTime, Long endTime, Integer pageIndex,
			Integer pageSize) {
		// gte and lte on one key make a single inclusive range: startTime 1000 and endTime 2000
		// match times 1000 through 2000, both ends included.
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
				.and("multiMediaDataTime").gte(startTime).lte(endTime);
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.ASC, "multiMediaDataTime"));

		Page<MultimediaData> page = null;

		// Paging needs both values; pageIndex 0 with a null pageSize takes the unpaged branch.
		if (pageIndex != null && pageSize != null) {
			Utils.checkPageParam(pageIndex, pageSize);
			page = dao.find(query, PageRequest.of(pageIndex, pageSize));
		} else {
			page = dao.find(query);
		}

		List<MultimediaData> list = page.getContent();
		List<MultimediaDto> dtoList = Lists.newArrayList();
		MultimediaDto dto = null;
		for (MultimediaData entity : list) {
			dto = new MultimediaDto();
			// Only properties with matching names and compatible types are copied; the rest of the
			// DTO keeps its defaults.
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}
		return new QueryResult<>(dtoList, page.getTotalElements());
	}

}
