/*
 * Reads one device's heartbeat records inside a time window and returns them as one page of DTOs.
 * getList filters on deviceId and an inclusive heartBeatTime range and sorts by heartBeatTime. It
 * runs the query through the repository with a page request, then copies each stored HeartBeat
 * into a new HeartBeatDto.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.model.HeartBeat;
import com.valdanix.staff.dao.mongo.repository.HeartBeatDao;
import com.valdanix.staff.data.dao.IHeartBeatReadDao;
import com.valdanix.staff.data.dto.HeartBeatDto;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;

public class HeartBeatReadDaoImpl implements IHeartBeatReadDao
{
	@Autowired
	private HeartBeatDao dao;

	@Override
	public QueryResult<HeartBeatDto> getList(String deviceId, long startTime, long endTime, String direction,
			int pageIndex, int pageSize) throws Exception
	{
		// 筛选条件
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).and("heartBeatTime").gte(startTime)
				.lte(endTime);
		Query query = Query.query(criteria);
		// fromOptionalString ignores case and gives an empty result for null or unknown text, so
		// "desc" sorts newest first while null or "down" falls back to ascending.
		query.with(Sort.by(Sort.Direction.fromOptionalString(direction).orElse(Sort.Direction.ASC), "heartBeatTime"));

		Page<HeartBeat> page = null;
		// 分页
		Utils.checkPageParam(pageIndex, pageSize);
		// The page index is zero-based, so index 2 with size 20 skips the first 40 matches and
		// returns up to the next 20.
		page = dao.find(query, PageRequest.of(pageIndex, pageSize));

		// 结果组装
		List<HeartBeat> list = page.getContent();
		List<HeartBeatDto> dtoList = Lists.newArrayList();
		HeartBeatDto dto = null;
		for (HeartBeat heartBeat : list)
		{
			dto = new HeartBeatDto();
			BeanUtils.copyProperties(heartBeat, dto);
			dtoList.add(dto);
		}
		// The total is the page's full match count, not dtoList.size(), so a caller can work out
		// how many pages exist.
		return new QueryResult<HeartBeatDto>(dtoList, page.getTotalElements());
	}
}
