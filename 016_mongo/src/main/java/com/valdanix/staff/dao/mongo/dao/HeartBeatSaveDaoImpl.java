/*
 * Stores one heartbeat by copying the DTO's same-named properties onto a new HeartBeat entity,
 * stamping createTime with the current time and saving it through the repository.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.model.HeartBeat;
import com.valdanix.staff.dao.mongo.repository.HeartBeatDao;
import com.valdanix.staff.data.dao.IHeartBeatSaveDao;
import com.valdanix.staff.data.dto.HeartBeatDto;

import java.util.Date;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class HeartBeatSaveDaoImpl implements IHeartBeatSaveDao
{
	@Autowired
	private HeartBeatDao dao;

	@Override
	public void add(HeartBeatDto dto)
	{
		HeartBeat model = new HeartBeat();
		BeanUtils.copyProperties(dto, model);
		// Set after the copy so it overrides any createTime the DTO carried.
		model.setCreateTime(new Date());
		dao.save(model);
	}
}
