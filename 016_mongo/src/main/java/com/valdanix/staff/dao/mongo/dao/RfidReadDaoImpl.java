/*
 * Queries RFID records through RfidDataDao by device and an rfidTime range that includes both
 * ends, for one device or a list of devices. Both entry points build a criteria and share one
 * helper. The helper sorts by rfidTime, pages or not, and copies each entity into an RfidDataDto
 * along with the total count.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.model.RfidData;
import com.valdanix.staff.dao.mongo.repository.RfidDataDao;
import com.valdanix.staff.data.dao.IRfidReadDao;
import com.valdanix.staff.data.dto.RfidDataDto;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;

/**
 * rfid读取
 *
 */
public class RfidReadDaoImpl implements IRfidReadDao {
	@Autowired
	private RfidDataDao rfidDataDao;

	public QueryResult<RfidDataDto> getList(String deviceId,
			long startTime, long endTime, String direction, int pageIndex,
			int pageSize) {
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
				.and("rfidTime").gte(startTime).lte(endTime);
		return getRfidDataDtoQueryResult(direction, pageIndex, pageSize, criteria);
	}

	/**
	 * Passes no direction, so results are always ascending. A null pageIndex or pageSize returns
	 * every match unpaged.
	 */
	public QueryResult<RfidDataDto> getMultiList(List<String> deviceIdList,
			 Long startTime, Long endTime,Integer pageIndex, Integer pageSize) {

		CriteriaDefinition criteria = Criteria.where("deviceId").in(deviceIdList)
				.and("rfidTime").gte(startTime).lte(endTime);
		return getRfidDataDtoQueryResult(null, pageIndex, pageSize, criteria);
	}

	/**
	 * Only DESC, ignoring case, sorts descending; null or any other text gives ascending. Paging
	 * applies only when both page arguments are non-null, which getList always meets because it
	 * passes primitives.
	 */
	private QueryResult<RfidDataDto> getRfidDataDtoQueryResult(String direction,
															   Integer pageIndex, Integer pageSize, CriteriaDefinition criteria) {
		Sort.Direction sortDirection = Sort.Direction.DESC;
		if (!Sort.Direction.DESC.name().equalsIgnoreCase(direction)) {
			sortDirection = Sort.Direction.ASC;
		}
		Query query = Query.query(criteria);
		query.with(Sort.by(sortDirection, "rfidTime"));;
		Page<RfidData> page ;
		if (pageIndex != null && pageSize != null) {
			PageRequest pageRequest = PageRequest.of(pageIndex, pageSize);
			page = rfidDataDao.find(query, pageRequest);
		}else{
			page = rfidDataDao.find(query);
		}
		List<RfidData> list = page.getContent();
		List<RfidDataDto> dtoList = Lists.newArrayList();
		RfidDataDto dto = null;
		for (RfidData entity : list) {
			dto = new RfidDataDto();
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}
		return new QueryResult<RfidDataDto>(dtoList, page.getTotalElements());
	}


}
