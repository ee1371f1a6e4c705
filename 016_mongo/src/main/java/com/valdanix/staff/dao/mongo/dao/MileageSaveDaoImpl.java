/*
 * Converts a batch of staff positions into GpsLog models and hands them to
 * PositionDaoImpl.saveMileage in one call. Each model gets a creation time and an id before
 * saving.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.model.GpsLog;
import com.valdanix.staff.dao.mongo.util.IdUtils;
import com.valdanix.staff.dao.mongo.util.PositionUtils;
import com.valdanix.staff.data.dao.IMileageSaveDao;
import com.valdanix.staff.data.dto.StaffPositionDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 里程、工时保存
 */
public class MileageSaveDaoImpl implements IMileageSaveDao
{
	@Autowired
	private PositionDaoImpl dao;

	@Override
	public void batchSave(List<StaffPositionDto> list)
	{
		List<GpsLog> modelList = new ArrayList<GpsLog>();
		GpsLog model;
		// A null list throws NullPointerException here; an empty list still reaches saveMileage
		// with an empty model list.
		for (StaffPositionDto item : list)
		{
			model = PositionUtils.getGpsLog(item);
			// Each item gets its own new Date, so items in one batch can differ by a few
			// milliseconds.
			model.setCreateTime(new Date());
			IdUtils.setId(model);
			modelList.add(model);
		}
		dao.saveMileage(modelList);
	}
}
