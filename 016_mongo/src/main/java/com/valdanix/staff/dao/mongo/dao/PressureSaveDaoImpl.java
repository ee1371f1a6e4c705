/*
 * Stores one pressure reading by copying the DTO's matching properties into a Pressure entity and
 * saving it through PressureDao.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.model.Pressure;
import com.valdanix.staff.dao.mongo.repository.PressureDao;
import com.valdanix.staff.data.dao.IPressureSaveDao;
import com.valdanix.staff.data.dto.PressureDto;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class PressureSaveDaoImpl implements IPressureSaveDao {
	private Logger logger = LoggerFactory.getLogger(PressureSaveDaoImpl.class);
	
	@Autowired
	private PressureDao dao;
	
	public void add(PressureDto dto) {
		Pressure pressure = new Pressure();
		BeanUtils.copyProperties(dto, pressure);
		// Overrides any createTime copied from the DTO with the current time, so the stored value
		// marks when the record was saved.
		pressure.setCreateTime(new Date());
		dao.save(pressure);
	}

}
