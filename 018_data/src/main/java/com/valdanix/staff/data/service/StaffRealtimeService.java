/*
 * Keeps one realtime record per device. save looks the device up by deviceId, then either builds a
 * new record from the property map or copies the map onto the existing record, and stamps the
 * create or update time before writing. getRealtimeData reads the same record back as a DTO. Both
 * paths share getByDeviceId for the lookup.
 */
package com.valdanix.staff.data.service;

import com.valdanix.device.data.exception.DeviceDataServiceException;
import com.valdanix.staff.data.dao.StaffRealtimeDao;
import com.valdanix.staff.data.dto.StaffRealtimeDto;
import com.valdanix.staff.data.model.StaffRealtime;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class StaffRealtimeService {

    private Logger logger = LoggerFactory.getLogger(StaffRealtimeService.class);

    @Autowired
    private StaffRealtimeDao dao;

    /**
     * 如果 有实时数据，则更新，否则添加
     */
    public void save(String deviceId, Map<String, ? extends Object> properties) {
        // getByDeviceId returns null when no record matches, which selects the add branch.
        // Otherwise the found record is changed in place and saved, so no second record is added
        // for the device.
        StaffRealtime staffRealtime = getByDeviceId(deviceId);
        if (staffRealtime == null) {
            logger.info("save. will add realtime for[{}]", deviceId);
            add(deviceId, properties);
        } else {
            logger.info("save. will update realtime for[{}]", deviceId);
            update(staffRealtime, properties);
        }
    }

    private void add(String deviceId, Map<String, ? extends Object> properties) {
        StaffRealtime staffRealtime = new StaffRealtime();
        try {
            // Commons BeanUtils copies each map entry onto the bean property of the same name,
            // converting types as needed. Any failure is logged and the method returns without
            // saving anything.
            BeanUtils.populate(staffRealtime, properties);
        } catch (Exception e) {
            logger.error(e.toString(), e);
            return;
        }
        // 保证设备id正确
        staffRealtime.setDeviceId(deviceId);
        staffRealtime.setCreateTime(new Date());
        dao.save(staffRealtime);
    }

    private void update(StaffRealtime staffRealtime, Map<String, ? extends Object> properties) {
        try {
            BeanUtils.populate(staffRealtime, properties);
        } catch (Exception e) {
            logger.error(e.toString(), e);
            return;
        }
        // Only updateTime is stamped here, and createTime keeps its loaded value unless the map
        // itself supplied one.
        staffRealtime.setUpdateTime(new Date());
        dao.save(staffRealtime);
    }

    public StaffRealtimeDto getRealtimeData(String deviceId) {
        StaffRealtimeDto dto = new StaffRealtimeDto();
        try {
            StaffRealtime staffRealtime = getByDeviceId(deviceId);
            if (staffRealtime == null) {
                return null;
            }
            // Commons BeanUtils takes the destination first, so this copies from the entity into
            // the DTO. An exception from either the lookup or the copy is rethrown as a
            // DeviceDataServiceException.
            BeanUtils.copyProperties(dto, staffRealtime);
            return dto;
        } catch (Exception e) {
            throw new DeviceDataServiceException(e);
        }
    }

    private StaffRealtime getByDeviceId(String deviceId){
        // 查询
        CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId);
        Query query = Query.query(criteria);
        Page<StaffRealtime> page = dao.find(query);
        List<StaffRealtime> list = page.getContent();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        // When several records share the deviceId, only the first one in the returned page is
        // used.
        return list.get(0);
    }
}
