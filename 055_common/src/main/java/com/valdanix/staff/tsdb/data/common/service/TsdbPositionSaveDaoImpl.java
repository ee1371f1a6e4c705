/*
 * Writes GPS position logs to the time-series store when the db placeholder resolves to tsdb. Each
 * GpsLogDto is copied onto a new GpsLog by matching property names and handed to GpsDao. The list
 * variant converts every DTO first and then saves them all in one DAO call.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.valdanix.staff.data.common.service.IPositionSaveDao;
import com.valdanix.staff.data.dto.GpsLogDto;
import com.valdanix.staff.tsdb.data.common.dao.GpsDao;
import com.valdanix.staff.tsdb.data.common.model.GpsLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class TsdbPositionSaveDaoImpl implements IPositionSaveDao {

    private static Logger logger = LoggerFactory.getLogger(TsdbPositionSaveDaoImpl.class);
    @Autowired
    private GpsDao dao;


    @Override
    public void batchSave(List<Map<String, Object>> list) {
    }

    @Override
    public void save(GpsLogDto dto) {
        GpsLog gpsLog = new GpsLog();
        // Only properties with matching names and compatible types are copied; GpsLog fields
        // without a DTO counterpart keep their defaults.
        BeanUtils.copyProperties(dto, gpsLog);
        dao.save(gpsLog);
    }

    @Override
    public void save(List<GpsLogDto> dtoList) {
        // The stream keeps the input order, and an empty DTO list results in an empty list being
        // passed to the DAO.
        List<GpsLog> gpsLogs = dtoList.stream().map(dto->{
            GpsLog gpsLog = new GpsLog();
            BeanUtils.copyProperties(dto, gpsLog);
            return gpsLog;
        }).collect(Collectors.toList());
        dao.save(gpsLogs);
    }
}
