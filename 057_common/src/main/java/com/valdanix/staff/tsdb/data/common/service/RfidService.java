/*
 * Stores RFID reads per device in the time-series database and lists them as DTOs, either paged or
 * whole, and the bean exists only when the db property equals tsdb. add copies the DTO, stamps the
 * server time after the copy so it overrides any incoming createTime, and saves through
 * RfidDataDao.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IRfidService;
import com.valdanix.staff.data.dto.RfidDataDto;
import com.valdanix.staff.tsdb.data.common.dao.RfidDataDao;
import com.valdanix.staff.tsdb.data.common.model.RfidData;
import com.valdanix.tool.tsdb.orm.PageResult;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class RfidService implements IRfidService {

	@Autowired
	private RfidDataDao rfidDataDao;
	

	public void add(RfidDataDto rfidDataDto) {
		RfidData rfidData = new RfidData();
		BeanUtils.copyProperties(rfidDataDto, rfidData);
		rfidData.setCreateTime(new Date());
		rfidDataDao.save(rfidData);
	}

	@Override
	public QueryResult<RfidDataDto> getList(String deviceCode, Long startTime, Long endTime, Integer pageIndex,
			Integer pageSize) {
		Filters filter = new Filters();
		// The device code is matched against the deviceId tag.
		filter.addTag("deviceId", new String[] { deviceCode });
		filter.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);

		String orderBy = Sort.Direction.ASC.name();

		List<RfidData> list;
		Long total;
		// Paging is used only when both pageIndex and pageSize are given; then total comes from
		// the DAO's page and can exceed the rows returned, otherwise every row in the window is
		// loaded and total is its size.
		if (pageIndex != null && pageSize != null) {
			PageResult<RfidData> page = rfidDataDao.find(filter, pageIndex, pageSize, orderBy);
			list = page.getData();
			total = page.getTotal();
		} else {
			list = rfidDataDao.find(filter, orderBy);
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
