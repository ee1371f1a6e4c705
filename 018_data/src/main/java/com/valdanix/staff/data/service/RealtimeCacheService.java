/*
 * Keeps one StaffRealtimeDto per device in RealTimeDataCache. save looks up the device and either
 * creates a new record with a creation time or updates the existing one with an update time. In
 * both cases BeanUtils.populate copies the map entries into same-named bean properties.
 */
package com.valdanix.staff.data.service;

import com.valdanix.staff.data.cache.RealTimeDataCache;
import com.valdanix.staff.data.dto.StaffRealtimeDto;

import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RealtimeCacheService {
    private Logger logger = LoggerFactory.getLogger(RealtimeCacheService.class);

    @Autowired
    private RealTimeDataCache realTimeDataCache;

    /**
     * 保存实时数据
     */
    public void save(String deviceId, Map<String, ? extends Object> properties) {
        StaffRealtimeDto staffRealtime = this.getByDeviceId(deviceId);
        if (staffRealtime == null) {
            this.add(deviceId, properties);
        } else {
            this.update(staffRealtime, properties);
        }
    }

    /**
     * 添加实时数据
     */
    private void add(String deviceId, Map<String, ? extends Object> properties) {
        StaffRealtimeDto staffRealtime = new StaffRealtimeDto();
        try {
            // If copying fails, nothing is cached for the device, so a later save tries to create
            // it again.
            BeanUtils.populate(staffRealtime, properties);
        } catch (Exception e) {
            logger.error("add error:" + e.toString(), e);
            return;

        }
        // deviceId is set after populate, so a deviceId entry in the map cannot replace the cache
        // key.
        staffRealtime.setDeviceId(deviceId);
        staffRealtime.setCreateTime(new Date());

        realTimeDataCache.put(deviceId, staffRealtime);
    }

    /**
     * 更新实时数据
     */
    private void update(StaffRealtimeDto staffRealtime, Map<String, ? extends Object> properties) {
        try {
            BeanUtils.populate(staffRealtime, properties);
        } catch (Exception e) {
            logger.error("update error:" + e.toString(), e);
            return;
        }
        staffRealtime.setUpdateTime(new Date());

        // The record is put back under its stored deviceId, so SaveRealTimeWorker picks up the new
        // values on its next pass.
        realTimeDataCache.put(staffRealtime.getDeviceId(), staffRealtime);
    }

    private StaffRealtimeDto getByDeviceId(String deviceId) {
        StaffRealtimeDto staffRealtime = realTimeDataCache.get(deviceId);
        if (staffRealtime == null) {
            return null;
        }
        return staffRealtime;
    }
}
