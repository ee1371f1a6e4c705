/*
 * Pages through clock records for one device in a time range using the ClockDao repository,
 * without the monthly collection split used for battery data. Each Clock is copied into a
 * ClockDto. The row count is the repository page's total across all matches.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.model.Clock;
import com.valdanix.staff.dao.mongo.repository.ClockDao;
import com.valdanix.staff.data.dao.IClockReadDao;
import com.valdanix.staff.data.dto.ClockDto;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;

public class ClockReadDaoImpl implements IClockReadDao {
	@Autowired
	private ClockDao dao;

	/**
	 * 时钟服务-查询-分页
	 */
	@Override
	public QueryResult<ClockDto> getList(String deviceId, long startTime, long endTime, String direction, int pageIndex,
			int pageSize) {

		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).and("clockTime").gte(startTime)
				.lte(endTime);
		// 设置查询条件
		Query query = Query.query(criteria);
		// Case is ignored, and null or unrecognised direction text falls back to ascending.
		query.with(Sort.by(Sort.Direction.fromOptionalString(direction).orElse(Sort.Direction.ASC), "clockTime"));

		Page<Clock> page = null;
		// Checked before the query runs. PageRequest.of itself takes a zero-based index and
		// rejects a negative index or a size below one.
		Utils.checkPageParam(pageIndex, pageSize);
		page = dao.find(query, PageRequest.of(pageIndex, pageSize));

		List<Clock> list = page.getContent();
		List<ClockDto> dtoList = Lists.newArrayList();

		ClockDto dto = null;
		for (Clock entity : list) {
			dto = new ClockDto();
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}
		// getTotalElements counts every matching record, not just this page.
		return new QueryResult<ClockDto>(dtoList, page.getTotalElements());
	}

}
