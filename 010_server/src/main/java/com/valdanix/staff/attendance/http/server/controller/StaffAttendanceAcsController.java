/*
 * Receives staff attendance records posted as a JSON list and forwards each one as a cloud-bound
 * device message onto a queue. receive hands the records to throwData in list order. throwData
 * builds the parameter map, sets the source device and sends the message through the injected
 * MsgThrower. An exception stops the loop, so records earlier in the list have already been sent,
 * and it is returned as a failure result carrying the exception message.
 */
package com.valdanix.staff.attendance.http.server.controller;

import com.google.common.collect.Maps;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;
import com.valdanix.staff.attendance.api.dto.StaffAttendanceDto;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/acs/staff/attendance")
public class StaffAttendanceAcsController {
	private static final Logger LOGGER = LoggerFactory.getLogger(StaffAttendanceAcsController.class);
	@Autowired
	private MsgThrower msgThrower;
	
	@PostMapping("receive")
	public Result<?> receive(@RequestBody List<StaffAttendanceDto> list) {
		try {
			// A null or empty body sends nothing and still returns success.
			if(list != null) {
				for (StaffAttendanceDto dto : list) {
					throwData(dto);
				}
			}
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
	
	private void throwData(StaffAttendanceDto dto) {
		Map<String, Object> paramMap = Maps.newHashMap();
		paramMap.put("date_time", dto.getTime());
		// The single card code is wrapped in a one-element list because this key holds a list.
		paramMap.put("rfid_eps_id_list", Collections.singletonList(dto.getCardCode()));
		paramMap.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.STAFF_CHECK));
		
		// A device ID shorter than five characters makes the substring calls below throw, and
		// receive then reports a failure; for example, ABCDE123 becomes ABCDE and 123.
		DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");
		// 设备ID拆分：前5位与其余部分
		deviceMsg.setSourceDevice(dto.getDeviceId().substring(0, 5), dto.getDeviceId().substring(5));
		deviceMsg.setParams(paramMap);
		// The tag reuses the joined staff-check type already stored in the map, so the tag and the
		// parameter always match.
		deviceMsg.setTag(paramMap.get("businessDataType"));
		msgThrower.sendToQueue(deviceMsg);
	}
}
