/*
 * Saves each entry of a device message's data list as history through HistoryDataServive, using
 * six worker threads and a queue of 1024.
 */
package com.valdanix.staff.data.handler;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.disruptor.worker.SaveHistoryWorker;
import com.valdanix.staff.data.service.HistoryDataServive;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProcessHistoryDataHandler extends AbstractAsyncHandler<Map<String,Object>>{

	@Autowired
	private SaveHistoryWorker saveHistoryWorker;
	@Autowired
	private HistoryDataServive historyDataServive;
	
	
	@Override
	protected void config(HandlerConfig config) {
		config.setPoolName("history data pool");
		config.setPoolSize(6);
		config.setQueueSize(1024);
	}

	@Override
	protected void handle(Map<String, Object> paramMap) {
		IMsg msg=(IMsg)paramMap.get("message");
		// Uses the same key form as the cache handler: the source type followed by the source id.
		String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
		List<Map<String,Object>> datalist = (List<Map<String,Object>>) paramMap.get("dataList");
		// An absent or empty list saves nothing.
		if(datalist == null || datalist.size() == 0) {
			return;
		}
		for(Map<String,Object> data:datalist){
			Map<String, Object> params = (Map<String, Object>) data.get("businessMap");
			// The whole entry map is passed, not only its businessMap.
			historyDataServive.save(deviceId, data);
		}
		
		
	}


}
