/*
 * Saves one AlarmData through AlarmDataDao with no checks or mapping in between, so a null
 * argument goes straight to the DAO.
 */
package com.valdanix.weigh.data.service;

import com.valdanix.weigh.data.dao.AlarmDataDao;
import com.valdanix.weigh.data.model.AlarmData;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 报警数据Service
 */
@Service
public class AlarmDataService {

    @Autowired
    private AlarmDataDao alarmDataDao;

    public void save(AlarmData alarmData) {
        alarmDataDao.save(alarmData);
    }
}
