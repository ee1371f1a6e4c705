/*
 * Stores one history record from a map that carries a BusinessDataEnum under "type" and the field
 * values under "businessMap". The type picks the DTO or model to build from the device id plus
 * those fields, and the service that stores it. GPS points are the one case that goes onto the
 * SaveHistoryWorker queue, stamped with the current time first, instead of going straight to a
 * service. Types not listed are ignored.
 */
package com.valdanix.staff.data.service;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.staff.data.common.model.Sos;
import com.valdanix.staff.data.common.service.ClockService;
import com.valdanix.staff.data.common.service.GpsService;
import com.valdanix.staff.data.common.service.HeartRateService;
import com.valdanix.staff.data.common.service.MultimediaService;
import com.valdanix.staff.data.common.service.RfidService;
import com.valdanix.staff.data.common.service.SosService;
import com.valdanix.staff.data.disruptor.worker.SaveHistoryWorker;
import com.valdanix.staff.data.dto.ClockDto;
import com.valdanix.staff.data.dto.HeartRateDto;
import com.valdanix.staff.data.dto.MultimediaDto;
import com.valdanix.staff.data.dto.RfidDataDto;

import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HistoryDataServive {
	@Autowired
	private GpsService gpsService;
	
	@Autowired
	private HeartRateService heartRateService;
	
	@Autowired
	private MultimediaService multimediaService;
	
	@Autowired
	private SosService sosService;
	
	@Autowired
	private ClockService clockService;
	
	@Autowired
	private RfidService rfidService;
	
	@Autowired
	private SaveHistoryWorker saveHistoryWorker;
	/**
	 * deviceId is passed unchanged to each getFromMap factory. If the "type" entry is missing, the
	 * switch throws NullPointerException, as any switch on a null enum does.
	 */
	public void save(String deviceId, Map<String, Object> paramMap){
		BusinessDataEnum e = (BusinessDataEnum)paramMap.get("type");
		Map<String, Object> businessParamMap = (Map<String, Object>)paramMap.get("businessMap");
		switch (e) {
		case STAFF_GPS:
			GpsLog gpsLog = GpsLog.getFromMap(deviceId, businessParamMap);
			// This replaces any creation time that getFromMap set with the current moment, before
			// the worker receives the object.
			gpsLog.setCreateTime(new Date(System.currentTimeMillis()));
			saveHistoryWorker.put(gpsLog);
			
			break;

		// Both multimedia kinds use one DTO and one storage call.
		case STAFF_MULTI_MEDIA_PROCESS_RES:
		case STAFF_MULTI_MEDIA_DATA:
			MultimediaDto multimediaData = MultimediaDto.getFromMap(deviceId, businessParamMap);
			multimediaService.add(multimediaData);
			break;
			
		case STAFF_HEART_RATE:
			HeartRateDto heartRate = HeartRateDto.getFromMap(deviceId, businessParamMap);
			heartRateService.add(heartRate);
			break;
			
		case STAFF_SOS:
			Sos sos = Sos.getFromMap(deviceId, businessParamMap);
			sosService.add(sos);
			break;
			
		case STAFF_CLOCK:
			ClockDto clock = ClockDto.getFromMap(deviceId, businessParamMap);
			clockService.add(clock);
			break;	
		case STAFF_RFID:
			RfidDataDto rfidData = RfidDataDto.getFromMap(deviceId, businessParamMap);
			rfidService.add(rfidData);
			break;
		default:
			break;
		}
	}
}
