/*
 * Writes device GPS logs to MongoDB through GpsDao, active only when db is mongo and
 * staff.position.singleTable is false or unset. Single saves and batch saves stamp createTime with
 * the current server time. Batch input is converted by MsgUtils.getGps and then passed to the list
 * save, which copies each DTO into a GpsLog entity before one DAO call.
 */
package com.valdanix.staff.data.common.service;

import com.valdanix.staff.data.common.dao.GpsDao;
import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.staff.data.common.util.MsgUtils;
import com.valdanix.staff.data.dto.GpsLogDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('mongo') and !${staff.position.singleTable:false}")
public class MongoPositionSaveDaoImpl implements IPositionSaveDao {

	private static Logger logger = LoggerFactory.getLogger(MongoPositionSaveDaoImpl.class);

	@Autowired
	private GpsDao dao;

	/**
	 * Sets createTime on the caller's own DTO object, then passes that DTO rather than an entity
	 * to the DAO.
	 */
	@Override
	public void save(GpsLogDto dto) {
		dto.setCreateTime(new Date());
		dao.save(dto);
	}

	@Override
	public void batchSave(List<Map<String, Object>> list) {
		List<GpsLogDto> dtoList = new ArrayList<>();
		// Maps that MsgUtils.getGps turns into null are skipped instead of failing the batch.
		for (Map<String, Object> map : list) {
			GpsLogDto dto = MsgUtils.getGps(map);
			if (dto == null) {
				continue;
			}
			dto.setCreateTime(new Date());
			dtoList.add(dto);
		}
		save(dtoList);
	}

	@Override
	public void save(List<GpsLogDto> dtoList) {
		// Properties are copied by matching names.
		List<GpsLog> modelList = dtoList.stream().map(dto -> {
			GpsLog model = new GpsLog();
			BeanUtils.copyProperties(dto, model);
			return model;
		}).collect(Collectors.toList());

		dao.save(modelList);
	}

}
