/*
 * Keeps the latest real-time record for each staff device in a central cache, under a key made
 * from a fixed prefix and the device id. Updates arrive in two forms. A property map is applied
 * onto a new or existing record. A whole record, used for syncing, is stored as given or merged
 * into the existing entry. Reads copy the cached record into a DTO.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.staff.data.common.util.MyBeanUtil;
import com.valdanix.staff.data.dto.StaffRealtimeDto;
import com.valdanix.staff.tsdb.data.common.model.RealTimeData;

import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>Title: StaffRealtimeService</p>
 * <p>Description:人员实时数据操作类</p>
 */
@Service
public class StaffRealtimeService {
	
	private Logger logger = LoggerFactory.getLogger(StaffRealtimeService.class);
	
	@Autowired
	private ICentralCacheService ccs;

	/**
	 * The device id is appended to this prefix, so device D01 is stored under
	 * staff:data:realtime:D01.
	 */
	private static final String CACHE_KEY = "staff:data:realtime:";
	
	public void save(String deviceId,Map<String, ? extends Object> properties){
		RealTimeData staffRealtime = getByDeviceId(deviceId);
		if (staffRealtime==null) {
			logger.info("save. will add realtime for[{}]",deviceId);
			add(deviceId,properties);
		}else {
			logger.info("save. will update realtime for[{}]",deviceId);
			update(staffRealtime,properties);
		}
	}
	
	private void add(String deviceId,Map<String, ? extends Object> properties) {
		RealTimeData staffRealtime = new RealTimeData();
		try {
			BeanUtils.populate(staffRealtime, properties);
		} catch (Exception e) {
			logger.error(e.toString(),e);
			// If the map cannot be applied, nothing is cached and the device still has no entry.
			return;
		}
		// Set after populate so the id argument wins over any deviceId key in the map.
		staffRealtime.setDeviceId(deviceId);
		staffRealtime.setCreateTime(new Date());
		ccs.putObject(CACHE_KEY+deviceId, staffRealtime);
	}
	private void update(RealTimeData staffRealtime,Map<String, ? extends Object> properties) {
		try {
			BeanUtils.populate(staffRealtime, properties);
		} catch (Exception e) {
			logger.error(e.toString(),e);
			return;
		}
		staffRealtime.setUpdateTime(new Date());
		ccs.putObject(CACHE_KEY+staffRealtime.getDeviceId(), staffRealtime);
	}
	
	public StaffRealtimeDto getRealtimeData(String deviceId){
		 StaffRealtimeDto dto = new StaffRealtimeDto();
		 try {
			RealTimeData staffRealtime = getByDeviceId(deviceId);
			if (staffRealtime==null) {
				return null;
			}
			// Commons BeanUtils takes the destination first, the reverse of Spring's
			// copyProperties. If copying throws, the partly filled DTO is still returned.
			BeanUtils.copyProperties(dto, staffRealtime);
		} catch (Exception e) {
			logger.error(e.toString(),e);
		}
		return dto;
	  }
	
	private RealTimeData getByDeviceId(String deviceId) {
		RealTimeData staffRealtime = ccs.getObject(CACHE_KEY+deviceId, RealTimeData.class);
		if (staffRealtime==null) {
			return null;
		}
		return staffRealtime;
	}

	/**
	 * <p>标题: 同步数据用的,非空覆盖</p>
	 * @param staffRealtime
	 */
	public void save(RealTimeData staffRealtime) {
		if (staffRealtime==null) {
			return;
		}
		RealTimeData oldData = getByDeviceId(staffRealtime.getDeviceId());
		logger.info("save. will sync realtime for[{}]",staffRealtime.getDeviceId());
		// With no cached entry, the incoming record is stored as given. Otherwise it is merged
		// into the cached record, which is written back even if the merge threw.
		if (oldData==null) {
			ccs.putObject(CACHE_KEY+staffRealtime.getDeviceId(), staffRealtime);
		}else {
			try {
				MyBeanUtil.copyPropertiesIgnoreNull(staffRealtime, oldData);
			} catch (Exception e) {
				logger.error(e.toString(),e);
			}
			ccs.putObject(CACHE_KEY+oldData.getDeviceId(), oldData);
		}
	}
	 
}
