/*
 * Stores RFID readings in the time-series store and reads them back for one device over an
 * absolute time window, paged or all at once. add stamps the creation time before saving; getList
 * builds a filter on the deviceId tag and time range, runs either the paged or the unpaged DAO
 * query, and copies each entity into a DTO returned with a total count.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.dto.RfidDataDto;
import com.valdanix.staff.tsdb.data.common.dao.RfidDataDao;
import com.valdanix.staff.tsdb.data.common.model.RfidData;
import com.valdanix.tool.tsdb.orm.PageResult;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class RfidService {

	@Autowired
	private RfidDataDao rfidDataDao;

	/**
	 * Replaces any createTime already on the entity with the current time before the DAO saves it.
	 */
	public void add(RfidData rfidData) {
		rfidData.setCreateTime(new Date());
		rfidDataDao.save(rfidData);
	}

	

	/**
	 * <p>标题: 获取列表(支持按设备搜索,支持分页or不分页)</p>
	 * @param deviceCode
	 * @param startTime
	 * @param endTime
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public QueryResult<RfidDataDto> getList(String deviceCode,Long startTime, Long endTime,Integer pageIndex,Integer pageSize) {
		Filters filters = new Filters();
		filters.addTag("deviceId", deviceCode);
		filters.withAbsoluteStart(startTime)
				.withAbsoluteEnd(endTime);
		String sort = Sort.Direction.ASC.name();
		List<RfidData> list ;
		Long total;
		//是否分页
		if(null!=pageIndex&&null!=pageSize){
			PageResult<RfidData> page = rfidDataDao.find(filters, pageIndex, pageSize,sort);
			list = page.getData();
			total = page.getTotal();
		}else{
			list = rfidDataDao.find(filters,sort);
			// Unpaged, the total is just the number of rows read, so 37 readings gives a total of
			// 37.
			total = Long.valueOf(String.valueOf(list.size()));
		}
		List<RfidDataDto> dtoList = Lists.newArrayList();
		RfidDataDto dto = null;
		for (RfidData entity : list) {
			dto = new RfidDataDto();
			BeanUtils.copyProperties(entity, dto);
			dtoList.add(dto);
		}
		return new QueryResult<>(dtoList, total);
	}
	
	
	

}
