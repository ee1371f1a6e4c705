/*
 * Lists one device's multimedia records inside an inclusive multiMediaDataTime window as one page.
 * The criteria, sort and page request go to the MultimediaDataDao repository. Each returned entity
 * is copied property by property into a MultimediaDto, and the list is paired with the total match
 * count.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.model.MultimediaData;
import com.valdanix.staff.dao.mongo.repository.MultimediaDataDao;
import com.valdanix.staff.data.dao.IMultimediaReadDao;
import com.valdanix.staff.data.dto.MultimediaDto;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;

public class MultimediaReadDaoImpl implements IMultimediaReadDao
{
	@Autowired
	private MultimediaDataDao dao;

	@Override
	public QueryResult<MultimediaDto> getList(String deviceId, long startTime, long endTime, String direction,
			int pageIndex, int pageSize)
	{
		// 筛选条件
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId).and("multiMediaDataTime").gte(startTime)
				.lte(endTime);
		Query query = Query.query(criteria);
		// Sorting uses the same field as the time filter; a null or unparseable direction becomes
		// ascending, while "desc" in any case gives descending.
		query.with(Sort.by(Sort.Direction.fromOptionalString(direction).orElse(Sort.Direction.ASC), "multiMediaDataTime"));

		Page<MultimediaData> page = null;
		// 分页
		Utils.checkPageParam(pageIndex, pageSize);
		// Zero-based paging: pageIndex 1 with pageSize 10 returns matches 11 to 20.
		page = dao.find(query, PageRequest.of(pageIndex, pageSize));

		// 结果组装
		List<MultimediaData> list = page.getContent();
		List<MultimediaDto> dtoList = Lists.newArrayList();
		MultimediaDto dto = null;
		for (MultimediaData entity : list)
		{
			dto = new MultimediaDto();
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}
		// The total counts every match for the device and window, not only those on this page.
		return new QueryResult<MultimediaDto>(dtoList, page.getTotalElements());
	}
}
