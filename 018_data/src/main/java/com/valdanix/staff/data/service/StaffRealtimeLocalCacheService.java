/*
 * Keeps the latest known state of each device as a RealTimeData object in RealTimeDataCache. save
 * looks up the device's entry, then either builds a new object or merges the incoming map into the
 * existing one. BeanUtils copies each map key onto the bean property of the same name, and the
 * result is put back under the device id.
 */
package com.valdanix.staff.data.service;

import com.valdanix.staff.data.cache.RealTimeDataCache;
import com.valdanix.staff.data.common.model.RealTimeData;

import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 类描述：staff实时数据服务-本地缓存
 */
@Service
public class StaffRealtimeLocalCacheService {
	private Logger logger = LoggerFactory.getLogger(StaffRealtimeLocalCacheService.class);
	@Autowired
	private RealTimeDataCache realTimeDataCache;
	
	
	private static final String CACHE_KEY = "staff:data:realtime:";

	public void save(String deviceId, Map<String, ? extends Object> properties) {
		RealTimeData staffRealtime = getByDeviceId(deviceId);
		logger.info("save. will cache realtime for[{}]", deviceId);
		if (staffRealtime == null) {
			add(deviceId, properties);
		} else {
			update(staffRealtime, properties);
		}
	}

	private void add(String deviceId, Map<String, ? extends Object> properties) {
		RealTimeData staffRealtime = new RealTimeData();
		try {
			// If copying fails, the error is logged and nothing is cached for this device.
			BeanUtils.populate(staffRealtime, properties);
		} catch (Exception e) {
			logger.error(e.toString(), e);
			return;
		}
		// These are set after populate, so they override any deviceId or createTime values in the
		// map.
		staffRealtime.setDeviceId(deviceId);
		staffRealtime.setCreateTime(new Date());

		realTimeDataCache.put(deviceId, staffRealtime);
	}

	private void update(RealTimeData staffRealtime,
			Map<String, ? extends Object> properties) {
		try {
			// Only keys present in the map change. Other properties keep their earlier values, and
			// createTime stays as first set.
			BeanUtils.populate(staffRealtime, properties);
		} catch (Exception e) {
			logger.error(e.toString(), e);
			return;
		}
		staffRealtime.setUpdateTime(new Date());
		// The object is stored back under the id it holds, not under a newly passed one.
		realTimeDataCache.put(staffRealtime.getDeviceId(), staffRealtime);
	}

	private RealTimeData getByDeviceId(String deviceId) {
		RealTimeData staffRealtime = realTimeDataCache.get(deviceId);
		if(staffRealtime == null) return null;
		
		return staffRealtime;
	}
}
