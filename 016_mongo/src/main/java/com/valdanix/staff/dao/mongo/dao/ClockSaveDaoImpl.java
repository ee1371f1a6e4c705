package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.data.dao.IClockSaveDao;
import com.valdanix.staff.data.dto.ClockDto;

import java.util.List;

public class ClockSaveDaoImpl implements IClockSaveDao {

	@Override
	public void batchSave(List<ClockDto> list) {
	}

}
