/*
 * Stores RFID reads for a device in MongoDB and lists them with optional paging; the bean exists
 * only when the db property equals mongo. add copies an RfidDataDto onto an RfidData entity,
 * stamps the current time and saves it. getList filters one device's reads by an inclusive
 * rfidTime range, sorts them ascending, fetches either one page or the full match set, and copies
 * each entity into an RfidDataDto.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.RfidDataDao;
import com.valdanix.staff.data.common.model.RfidData;
import com.valdanix.staff.data.dto.RfidDataDto;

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

@Service
@ConditionalOnExpression("'${db}'.equals('mongo')")
public class RfidService implements IRfidService {
	@Autowired
	private RfidDataDao rfidDataDao;

	@Override
	public void add(RfidDataDto dataDto) {
		RfidData rfidData = new RfidData();
		BeanUtils.copyProperties(dataDto, rfidData);
		rfidData.setCreateTime(new Date());
		rfidDataDao.save(rfidData);
	}
	
	@Override
	public QueryResult<RfidDataDto> getList(String deviceCode,  Long startTime, Long endTime, Integer pageIndex, Integer pageSize) {

		// The deviceCode argument is matched against the stored deviceId field.
		CriteriaDefinition criteria = Criteria.where("deviceId")
				.is(deviceCode).and("rfidTime").gte(startTime).lte(endTime);
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.ASC, "rfidTime"));
		Page<RfidData> page;
		// A page is requested only when both pageIndex and pageSize are present; PageRequest.of
		// rejects a negative index or a size below 1, and there is no other check on these values
		// here.
		if(pageIndex!=null && pageSize!=null){
		    // pageIndex is zero-based, so pageIndex 1 with pageSize 50 returns rows 50 to 99.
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
		// The total is the full number of matches, not just the size of this page.
		return new QueryResult<>(dtoList, page.getTotalElements());
	}
	
}
