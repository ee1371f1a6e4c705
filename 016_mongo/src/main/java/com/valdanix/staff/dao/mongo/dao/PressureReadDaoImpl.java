/*
 * Reads one page of pressure records for a device through PressureDao and copies each into a
 * PressureDto, returning the page together with the total match count.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.model.Pressure;
import com.valdanix.staff.dao.mongo.repository.PressureDao;
import com.valdanix.staff.data.dao.IPressureReadDao;
import com.valdanix.staff.data.dto.PressureDto;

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

public class PressureReadDaoImpl implements IPressureReadDao {
	private Logger logger = LoggerFactory.getLogger(PressureReadDaoImpl.class);
	
	@Autowired
	private PressureDao dao;
	
	public QueryResult<PressureDto> getList(String deviceId, long startTime,
			long endTime, String direction, int pageIndex, int pageSize)
			throws Exception {
		// Both ends of the range are inclusive, and they are compared against pressureTime as
		// plain long values, not as dates.
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
				.and("pressureTime").gte(startTime).lte(endTime);
		Query query = Query.query(criteria);
		// fromOptionalString yields nothing for null or an unknown word, so anything other than
		// ASC or DESC in any case falls back to ascending.
		query.with(Sort.by(Sort.Direction.fromOptionalString(direction).orElse(Sort.Direction.ASC), "pressureTime"));
		Page<Pressure> page = null;
		Utils.checkPageParam(pageIndex, pageSize);
		// Page numbers start at 0. The total passed on with the DTOs comes from the Page's total
		// element count, not from the size of this page.
		page = dao.find(query, PageRequest.of(pageIndex, pageSize));
		List<Pressure> list = page.getContent();
		List<PressureDto> dtoList = Lists.newArrayList();
		PressureDto dto = null;
		for (Pressure pressure : list) {
			dto = new PressureDto();
			BeanUtils.copyProperties(pressure, dto);
			dtoList.add(dto);
		}
		return new QueryResult<PressureDto>(dtoList, page.getTotalElements());
	}

}
