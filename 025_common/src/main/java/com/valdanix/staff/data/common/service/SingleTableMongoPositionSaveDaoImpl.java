/*
 * Stores GPS records in the single MongoDB collection behind SingleTableMongoGpsDao. It is active
 * under the same db and staff.position.singleTable conditions as the single-table reader. Raw
 * message maps and GpsLogDto objects are turned into GpsLog entities with
 * BeanUtils.copyProperties, which copies properties that match by name and type. Each method ends
 * with one dao call.
 */
package com.valdanix.staff.data.common.service;

import com.valdanix.staff.data.common.dao.SingleTableMongoGpsDao;
import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.staff.data.common.util.MsgUtils;
import com.valdanix.staff.data.dto.GpsLogDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * 功能说明:mongo db数据库存储gps数据实现类
 * <p>
 */
@Service
@ConditionalOnExpression("'${db}'.equals('mongo') and ${staff.position.singleTable:false}")
public class SingleTableMongoPositionSaveDaoImpl implements IPositionSaveDao {

    private static Logger logger=LoggerFactory.getLogger(SingleTableMongoPositionSaveDaoImpl.class);
    
    @Autowired
    private SingleTableMongoGpsDao dao;
    
    @Override
    public void batchSave(List<Map<String, Object>> list) {
        // MsgUtils.getGps turns each raw map into a GpsLogDto. Maps it returns null for are
        // skipped, so the saved count can be smaller than the input count.
        List<GpsLogDto> dtoList=new ArrayList<>();
        GpsLogDto dto;
        for(Map<String, Object> map:list) {
            dto=MsgUtils.getGps(map);
            if(dto==null) {
                continue;
            }
            
            // The creation time is set separately for each record, at the moment it is converted.
            dto.setCreateTime(new Date());
            dtoList.add(dto);
        }
        
        List<GpsLog> modelList=dtoList.stream().map(e->{
            GpsLog entity=new GpsLog();
            BeanUtils.copyProperties(e, entity);
            return entity;
        }).collect(Collectors.toList());
        // All records go to the dao in one saveAll call. An empty input list still reaches
        // saveAll, with no records.
        dao.saveAll(modelList);
    }

    @Override
    public void save(GpsLogDto dto) {
        GpsLog entity=new GpsLog();
        // The dto is copied as it is. No creation time is set here, so the entity keeps whatever
        // createTime the dto carries.
        BeanUtils.copyProperties(dto, entity);
        
        dao.save(entity);
    }
    
    @Override
    public void save(List<GpsLogDto> dtoList) {
        List<GpsLog> modelList=dtoList.stream().map(e->{
            GpsLog gpsLog=new GpsLog();
            BeanUtils.copyProperties(e, gpsLog);
            return gpsLog;
        }).collect(Collectors.toList());
        dao.saveAll(modelList);
    }

}
