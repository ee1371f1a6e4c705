/*
 * Saves multimedia records to the time-series database and lists them per device, and the bean
 * exists only when the db property equals tsdb. add copies the DTO into a MultimediaData entity,
 * stamps the server time and saves it through MultimediaDataDao. getList filters on the deviceId
 * tag and an absolute time window, reads ascending and maps each entity back into a DTO.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IMultimediaService;
import com.valdanix.staff.data.dto.MultimediaDto;
import com.valdanix.staff.tsdb.data.common.dao.MultimediaDataDao;
import com.valdanix.staff.tsdb.data.common.model.MultimediaData;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class MultimediaService implements IMultimediaService {

	@Autowired
	private MultimediaDataDao dao;

	@Override
	public void add(MultimediaDto mmDto) {
		MultimediaData mmData = new MultimediaData();
		BeanUtils.copyProperties(mmDto, mmData);
		// Set after copyProperties so any createTime copied from the DTO is replaced.
		mmData.setCreateTime(new Date());
		dao.save(mmData);
	}

	@Override
	public QueryResult<MultimediaDto> getList(String deviceId, Long startTime, Long endTime) {
		Filters filter = new Filters();
		filter.addTag("deviceId", new String[] { deviceId });
		filter.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);

		String orderBy = Sort.Direction.ASC.name();

		List<MultimediaData> list = dao.find(filter, orderBy);
		List<MultimediaDto> dtoList = Lists.newArrayList();
		MultimediaDto dto = null;
		for (MultimediaData entity : list) {
			dto = new MultimediaDto();
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}
		// Unpaged, so the total is simply the size of the list.
		return new QueryResult<>(dtoList, dtoList.size());
	}
}
