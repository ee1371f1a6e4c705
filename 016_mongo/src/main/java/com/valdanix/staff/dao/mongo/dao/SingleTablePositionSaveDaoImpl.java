/*
 * Converts each position DTO into a GpsLog through PositionUtils, stamps its creation time, and
 * writes the whole list with one saveAll call on the repository.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.model.GpsLog;
import com.valdanix.staff.dao.mongo.repository.SingleTablePositionDao;
import com.valdanix.staff.dao.mongo.util.PositionUtils;
import com.valdanix.staff.data.dao.IPositionSaveDao;
import com.valdanix.staff.data.dto.StaffPositionDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 单表轨迹存储实现类
 */
public class SingleTablePositionSaveDaoImpl implements IPositionSaveDao {

    @Autowired
    private SingleTablePositionDao dao;


    @Override
    public void batchSave(List<StaffPositionDto> list) {
        List<GpsLog> modelList = new ArrayList<>();

        GpsLog model = null;
        for (StaffPositionDto item : list) {
            model = PositionUtils.getGpsLog(item);
            // Each model gets its own new Date at conversion time, overwriting any createTime the
            // utility may have set.
            model.setCreateTime(new Date());

            modelList.add(model);
        }

        dao.saveAll(modelList);
    }
}
