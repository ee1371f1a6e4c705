/*
 * REST endpoints under device/data/staff/record that read staff heartbeat data. They return a
 * device's stored heartbeat history for a time range, the latest realtime state of one device, and
 * the realtime states of a list of devices. The history and batch endpoints turn any exception
 * into a failure Result carrying the exception message. The single-device realtime endpoint has no
 * catch, so its errors go to Spring's error handling.
 */
package com.valdanix.staff.record.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.staff.data.common.service.IHeartBeatService;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.dto.HeartBeatDto;
import com.valdanix.staff.data.dto.QueryDto;
import com.valdanix.staff.data.dto.StaffRealtimeDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
* 数据查询控制器
*
*/
@RestController
@RequestMapping("device/data/staff/record")
public class StaffDataReadController {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(StaffDataReadController.class);
	
    @Autowired
    private IHeartBeatService heartBeatService;
    @Autowired
    private StaffRealtimeService staffRealtimeService;

    @RequestMapping(value = "getHeartBeat", method = RequestMethod.GET)
    public Result<?> getHeartBeat(String deviceId, Long startTime, Long endTime){
    	LOGGER.info("getHeartBeat, deviceId[{}] startTime[{}] endTime[{}]", deviceId, startTime, endTime);
        try{
            QueryResult<HeartBeatDto> list = heartBeatService.getList(deviceId, startTime, endTime);
            return Result.newSuccess(list);
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }
    
    @GetMapping("getHeartBeatRealtime")
	public Result<?> getRealtimeData(String deviceId){
		// The DTO is wrapped as a success even if the service returns null.
		StaffRealtimeDto realtimeData = staffRealtimeService.getRealtimeData(deviceId);
		return Result.newSuccess(realtimeData);
    }
    
    @PostMapping("getHeartBeatRealtimeBatch")
	public Result<?> getRealtimeDataBatch(@RequestBody QueryDto queryDto){
    	LOGGER.info("getRealtimeDataBatch, {}", JSON.toJSONString(queryDto));
    	
    	try {
			// The wall-clock time of the batch lookup is measured so the log line below records
			// the result count and cost in milliseconds.
			long start = System.currentTimeMillis();
			List<StaffRealtimeDto> realtimeData = staffRealtimeService.getRealTimeDataBatch(queryDto.getDeviceIds());
			LOGGER.info("getRealtimeDataBatch get[{}] cost[{}]", realtimeData.size(), System.currentTimeMillis() - start);
			
			return Result.newSuccess(realtimeData);
		} catch (Exception e) {
			LOGGER.error("getRealtimeDataBatch error:"+e.getMessage(), e);
			return Result.newFaild(e.getMessage());
		}
    }
}
