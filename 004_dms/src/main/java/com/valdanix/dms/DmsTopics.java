/*
 * Builds topic names per device type and caches each one the first time it is asked for.
 */
package com.valdanix.dms;

import com.google.common.base.Joiner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备管理服务转发设备消息的主题：按设备类型
 */
public class DmsTopics {

	public static final String SPLIT = ".";
	private static final String DMS = "dms";
	private static final String DEVICE_TYPE = "deviceType_";
	// cache
	private static Map<String, String> topicCache = new ConcurrentHashMap<>();

	/**
	 * dms.deviceType_{deviceType}
	 *
	 * @param deviceType 设备类型
	 * @return 设备类型主题
	 */
	public static String getTopicByDeviceType(String deviceType) {
		// For example, "meter" gives "dms.deviceType_meter". Entries are never evicted, and a null
		// type throws because ConcurrentHashMap rejects null keys.
		return topicCache.computeIfAbsent(deviceType,
				type -> Joiner.on(SPLIT).join(DMS, DEVICE_TYPE + type));
	}
}
