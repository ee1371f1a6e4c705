/*
 * Saves one StatusData through StatusDataDao with no checks or mapping in between, so a null
 * argument goes straight to the DAO.
 */
package com.valdanix.weigh.data.service;

import com.valdanix.weigh.data.dao.StatusDataDao;
import com.valdanix.weigh.data.model.StatusData;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 地磅状态数据Service
 */
@Service
public class StatusDataService {

    @Autowired
    private StatusDataDao statusDataDao;

    public void save(StatusData statusData) {
        statusDataDao.save(statusData);
    }
}
