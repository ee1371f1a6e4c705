/*
 * Writes the realtime business entries of a device message to the local cache service, using up to
 * eight worker threads.
 */
package com.valdanix.staff.data.handler;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.service.StaffRealtimeLocalCacheService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Cache2CcsHandler extends AbstractAsyncHandler<Map<String,Object>> {
	private static final Logger LOGGER = LoggerFactory.getLogger(Cache2CcsHandler.class);
	
	@Autowired
	private StaffRealtimeService staffRealtimeService;
	@Autowired
	private StaffRealtimeLocalCacheService realTimeService;
	
	@Override
	protected void config(HandlerConfig config) {
		// The pool has eight threads and a queue of 1024 waiting items; when the queue is full,
		// callers of asyncHandle wait.
		config.setPoolName("ccs async pool");
		config.setPoolSize(8);
		config.setQueueSize(1024);
	}
	@Override
	protected void handle(Map<String,Object> paramMap) {
		IMsg msg  = (IMsg)paramMap.get("message");
		// The cache key joins the source type and id as strings, so type "A" and id "42" give
		// "A42".
		String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
		List<Map<String,Object>> datalist = (List<Map<String,Object>>) paramMap.get("dataList");
		if(datalist == null || datalist.size() == 0) {
			return;
		}
		for(Map<String,Object> data:datalist){
			BusinessDataEnum en= (BusinessDataEnum)data.get("type");
			
			// Types not listed fall through and do nothing. A missing type makes the switch throw;
			// the base class logs the exception, and the rest of the list is skipped.
			switch (en) {
			case STAFF_SOS:// SOS
			case STAFF_CLOCK:// 打卡
			case STAFF_GPS:// gps数据
			case STAFF_HEART_RATE:// 心率
			case STAFF_VERSION:// 查询版本
			case STAFF_VERSION_RES:// 版本信息
				Long start = System.currentTimeMillis();
				Map<String, Object> params = (Map<String, Object>) data.get("businessMap");
				realTimeService.save(deviceId, params);
				LOGGER.info("{},saveRealTimeData cost : {}", deviceId, System.currentTimeMillis() - start);
				break;
			}
			
		}
	}

}
