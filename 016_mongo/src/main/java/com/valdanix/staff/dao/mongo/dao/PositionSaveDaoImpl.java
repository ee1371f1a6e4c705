/*
 * Converts incoming position DTOs to GPS records and upserts them all in one PositionDaoImpl.save
 * call.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.model.GpsLog;
import com.valdanix.staff.dao.mongo.util.PositionUtils;
import com.valdanix.staff.data.dao.IPositionSaveDao;
import com.valdanix.staff.data.dto.StaffPositionDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class PositionSaveDaoImpl implements IPositionSaveDao {
	@Autowired
	private PositionDaoImpl dao;
	
	/**
	 * The createTime set here is not written, because PositionDaoImpl drops it from $set and
	 * stamps its own value only when inserting.
	 */
	public void batchSave(List<StaffPositionDto> list) {
		List<GpsLog> modelList = new ArrayList<GpsLog>();
		for (StaffPositionDto item : list) {
			GpsLog model = PositionUtils.getGpsLog(item);
			model.setCreateTime(new Date());
			modelList.add(model);
		}
		dao.save(modelList);
	}
	
}
