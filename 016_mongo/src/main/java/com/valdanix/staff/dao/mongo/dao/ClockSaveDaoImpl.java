/*
 * Saves clock records by copying each ClockDto into a Clock entity stamped with the current time.
 * The whole list then goes to the ClockDao repository in one saveAll call.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.model.Clock;
import com.valdanix.staff.dao.mongo.repository.ClockDao;
import com.valdanix.staff.data.dao.IClockSaveDao;
import com.valdanix.staff.data.dto.ClockDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class ClockSaveDaoImpl implements IClockSaveDao {

	@Autowired
	private ClockDao dao;

	@Override
	public void batchSave(List<ClockDto> list) {
		List<Clock> modelList = new ArrayList<>();
		for (ClockDto dto : list) {
			Clock clock = new Clock();
			BeanUtils.copyProperties(dto, clock);
			// Replaces whatever createTime the DTO carried with the time of this save.
			clock.setCreateTime(new Date());
			modelList.add(clock);
		}
		dao.saveAll(modelList);
	}

}
