/*
 * Saves a single heart-rate sample. The DTO's properties are copied by name onto a new HeartRate
 * entity, creation time is stamped and the entity is written through the repository.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.model.HeartRate;
import com.valdanix.staff.dao.mongo.repository.HeartRateDao;
import com.valdanix.staff.data.dao.IHeartRateSaveDao;
import com.valdanix.staff.data.dto.HeartRateDto;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 心率信息
 */
public class HeartRateSaveDaoImpl implements IHeartRateSaveDao
{
	private Logger logger = LoggerFactory.getLogger(HeartRateSaveDaoImpl.class);
	@Autowired
	private HeartRateDao dao;

	@Override
	public void add(HeartRateDto dto)
	{
		HeartRate heartRate = new HeartRate();
		BeanUtils.copyProperties(dto, heartRate);
		// Stamped after copyProperties so the server's current time replaces whatever createTime
		// the DTO carried.
		heartRate.setCreateTime(new Date());
		dao.save(heartRate);
	}
}
