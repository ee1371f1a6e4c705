/*
 * Keeps one step-count record per device per day. A record is replaced only by uploads at least as
 * recent as the stored one.
 */
package com.valdanix.staff.data.common.service;

import com.valdanix.staff.data.common.dao.DailyStepsDao;
import com.valdanix.staff.data.common.model.DailySteps;
import com.valdanix.staff.data.common.util.DateUtil;
import com.valdanix.staff.data.dto.StepsDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DailyStepsService {

	@Autowired
	private DailyStepsDao dailyStepsDao;

	/**
	 * 用lastUploadTime 判断是否需要更新当前天的步数
	 * 
	 * @param dto
	 */
	public void saveStatisticsTime(StepsDto dto) {

		Integer statisticsTime = DateUtil.getDayInt(dto.getStepsTime());
		// The id joins the day value and the deviceId, so day 5 and device "A" give "5A". A save
		// with that id replaces the stored document.
		String id = statisticsTime + dto.getDeviceId();
		DailySteps record = dailyStepsDao.findById(id).orElse(null);

		// Equal upload times overwrite the record, and older ones are ignored. steps must parse as
		// an integer.
		if (record == null || record.getLastUploadTime() <= dto.getStepsTime()) {
			DailySteps dailySteps = new DailySteps();
			dailySteps.setId(statisticsTime + dto.getDeviceId());
			dailySteps.setDeviceId(dto.getDeviceId());
			dailySteps.setSteps(Integer.parseInt(dto.getSteps()));
			dailySteps.setStatisticsTime(statisticsTime);
			dailySteps.setLastUploadTime(dto.getStepsTime());

			dailyStepsDao.save(dailySteps);
		}
	}

}
