/*
 * Stores one RFID reading by copying the DTO into an RfidData entity, stamping createTime with the
 * current time and saving it through RfidDataDao.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.model.RfidData;
import com.valdanix.staff.dao.mongo.repository.RfidDataDao;
import com.valdanix.staff.data.dao.IRfidSaveDao;
import com.valdanix.staff.data.dto.RfidDataDto;

import java.util.Date;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class RfidSaveDaoImpl implements IRfidSaveDao {
	@Autowired
	private RfidDataDao rfidDataDao;
	
	public void add(RfidDataDto dataDto) {
		RfidData rfidData = new RfidData();
		BeanUtils.copyProperties(dataDto, rfidData);
		rfidData.setCreateTime(new Date());
		rfidDataDao.save(rfidData);
	}

}
