/*
 * Forwards every entry of a message's data list, whatever its type, to PublishMsgWorker along with
 * the original message, using two worker threads.
 */
package com.valdanix.staff.data.handler;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.disruptor.worker.PublishMsgWorker;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProcessPublishHandler extends AbstractAsyncHandler<Map<String,Object>> {

	private static final Logger LOGGER = LoggerFactory.getLogger(ProcessPublishHandler.class);
	
	@Autowired
	private PublishMsgWorker publishMsgWorker;

	@Override
	protected void config(HandlerConfig config) {
		// With two threads and a queue of 1024 items, this is the narrowest of the handler pools;
		// once the queue fills, further callers wait for space.
		config.setPoolName("mps data pool");
		config.setPoolSize(2);
		config.setQueueSize(1024);
	}

	@Override
	protected void handle(Map<String,Object> paramMap) {
		IMsg msg  = (IMsg)paramMap.get("message");
		List<Map<String,Object>> datalist = (List<Map<String,Object>>) paramMap.get("dataList");
		if(datalist == null || datalist.size() == 0) {
			return;
		}
		for(Map<String,Object> data:datalist){
			// The measured time covers only the put call and is logged once for each entry.
			Long start = System.currentTimeMillis();
			BusinessDataEnum en= (BusinessDataEnum)data.get("type");
			Map<String, Object> params = (Map<String, Object>) data.get("businessMap");
			publishMsgWorker.put(msg, en, params);
			LOGGER.info("pushlishMsg cost : {}", System.currentTimeMillis() - start);
			
		}
	}
}
