/*
 * Receives cached device messages as JSON, unwraps the inner message and, for each business type
 * in its tag that is the staff LBS/Wi-Fi type, asks the Wi-Fi process service to fill a parameter
 * map with a position. A result whose timestamp differs from the last one seen for that device is
 * published to the message service as STAFF_GPS, then written to the GPS history log and then to
 * realtime data. Devices are keyed by source device type concatenated with source device id, and
 * the per-device timestamp map lives in this Spring singleton for the life of the process.
 */
package com.valdanix.staff.data.lbs;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.staff.data.common.service.IGpsService;
import com.valdanix.staff.data.common.service.IProcessService;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.common.util.BusinessDataEnumSetSplitter;
import com.valdanix.staff.data.common.util.MsgUtil;
import com.valdanix.staff.data.dto.GpsLogDto;
import com.valdanix.staff.data.lbs.service.MpsService;

import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StaffLbsDataService {
	public static final Logger LOGGER = LoggerFactory.getLogger(StaffLbsDataService.class);


	@Resource(name = "LbsWifiProcessService")
	private IProcessService lbsWifiProcessService;

	@Autowired
	private MpsService mpsService;

	@Autowired
	private IGpsService gpsService;

	@Autowired
	private StaffRealtimeService staffRealtimeService;


	/**
	 * 解析缓存消息
	 */
	public void handleMessage(String topic, String jsonMsg) {
		// Unparseable JSON or a payload that maps to null stops here with only an error log, so a
		// bad record is dropped rather than retried.
		CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
		if (wrap == null) {
			LOGGER.error("received msg is not CacheMsgWrap type");
			return;
		}

		IMsg msg = wrap.getMsg();
		if (msg == null) {
			LOGGER.error("received DeviceMessage is null");
			return;
		}

		processMsg(msg);
	}

    /**
     * 定位
     */
	private void processMsg(IMsg iMsg) {
		// The tag carries the set of business types, so a message without one has no work to do.
		Object tag = iMsg.getTag();
		if (tag == null) {
			return;
		}

		Map<String, Object> businessParamMap = null;

		// 遍历业务集合，进行业务数据处理
		Set<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumSetSplitter.getBusinessDataEnumSet(tag.toString());
		// Only STAFF_LBS_WIFI does anything; if the tag lists it, each listing triggers a fresh
		// position lookup.
		for (BusinessDataEnum en : businessDataEnumSet) {
			switch (en) {
				case STAFF_LBS_WIFI:
					businessParamMap = getBusinessParamMap(iMsg);
					// An empty map means the process service produced no position, so nothing is
					// published or saved for this type.
					if (MapUtils.isEmpty(businessParamMap)) {
						continue;
					}
					// 业务处理
					processBusinessData(iMsg, businessParamMap);
					break;
				default:
					break;
			}
		}
	}

    /**
     * 获取经纬度
     */
	private Map<String, Object> getBusinessParamMap(IMsg iMsg) {
		// The elapsed time covers the whole position lookup, including any remote conversion call
		// made by the process service.
		long time = System.currentTimeMillis();
		Map<String, Object> businessParamMap = Maps.newHashMap();
		lbsWifiProcessService.process(iMsg, businessParamMap);
		LOGGER.info("lbs, get position cost[{}]", (System.currentTimeMillis() - time));
		return businessParamMap;
	}


	/**
	 *  校验，发送到MPS，保存历史、实时数据
	 */
	private void processBusinessData(IMsg iMsg, Map<String, Object> businessParamMap) {
		String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();

		// Runs before publishing so a repeated timestamp is neither published nor stored twice.
		boolean valid = valid(deviceId, businessParamMap);
		if (!valid) {
			return;
		}

		long time = System.currentTimeMillis();
		// 上报
		mpsService.publish(iMsg, BusinessDataEnum.STAFF_GPS, businessParamMap);
		LOGGER.debug("lbs, publish cost[{}]", System.currentTimeMillis() - time);

		// History and realtime share one try block: if saving history throws, the realtime update
		// is skipped and only an error is logged.
		try {
			time = System.currentTimeMillis();
			saveHistory(iMsg, businessParamMap);
			LOGGER.debug("lbs, save cost[{}]", System.currentTimeMillis() - time);

			time = System.currentTimeMillis();
			saveRealTime(iMsg, businessParamMap);
			LOGGER.debug("lbs, update realtime cost[{}]", System.currentTimeMillis() - time);
		} catch (Exception e) {
			LOGGER.error("save to db error:" + e.toString(), e);
		}

	}

	/**
	 * Holds the last timestamp seen per device key; entries are overwritten but never removed, so
	 * it grows with each distinct device.
	 */
	private Map<String, Long> deviceTimeMap = Maps.newHashMap();

	/**
	 * The stored time is replaced before the comparison, so the map always holds the latest value.
	 * Example: 1000 (first, true), then 1000 (false), then 1500 (true).
	 */
	private boolean valid(String deviceId, Map<String, Object> data) {
		Long preTime = deviceTimeMap.get(deviceId);
		// The timestamp must be present and numeric; a missing key makes toString throw and the
		// exception leaves processMsg.
		long time = Long.parseLong(data.get("timestamp").toString());
		deviceTimeMap.put(deviceId, time);
		if (preTime == null) {
			return true;
		}
		if (time != preTime) {
			return true;
		}

		return false;
	}

	private void saveRealTime(IMsg iMsg, Map<String, Object> businessParamMap) {
		String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
		// 实时数据
		if (Double.parseDouble(String.valueOf(businessParamMap.get("lng"))) < 0.001
				&& Double.parseDouble(String.valueOf(businessParamMap.get("lat"))) < 0.001) {
			LOGGER.warn("deviceId[{}], invalid position: {}", deviceId, JSON.toJSONString(businessParamMap));
			// Works on a copy so the caller's map, already published and logged to history, keeps
			// its coordinates.
			Map<String, Object> map = Maps.newLinkedHashMap();
			map.putAll(businessParamMap);
			map.remove("lng");
			map.remove("lat");
			staffRealtimeService.save(deviceId, map);
		} else {
			staffRealtimeService.save(deviceId, businessParamMap);
		}
	}

	private void saveHistory(IMsg iMsg, Map<String, Object> businessParamMap) {
		String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
		// MpsUtil builds the history record from the same key and map that were published.
		GpsLogDto gpsLog = MsgUtil.getGps(deviceId, businessParamMap);
		gpsService.save(gpsLog);
	}

}
