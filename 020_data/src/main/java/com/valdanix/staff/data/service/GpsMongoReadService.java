/*
 * Answers latest-position queries from the GPS log store when the db property is mongo. The public
 * method runs one DAO query per requested device, asking for a single log at or before the given
 * millisecond time, newest first. It collects each answer into a map keyed by device id. Each hit
 * becomes a StaffGpsDto with formatted timestamps and coordinates parsed from the stored pair.
 */
package com.valdanix.staff.data.service;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.device.util.query.Condition;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.GpsDao;
import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.staff.data.dto.StaffGpsDto;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('mongo')")
public class GpsMongoReadService implements IGpsReadService {
	@Autowired
	private GpsDao dao;

	@Override
	public Map<String, StaffGpsDto> getLatestGps(List<String> deviceIdList,
			Long time) throws Exception {
		// A null time throws NullPointerException before any query runs.
		Preconditions.checkNotNull(time, "time cannot be null");
		// A null or empty list yields null rather than an empty map.
		if (CollectionUtils.isEmpty(deviceIdList)) {
			return null;
		}
		// A linked map keeps the caller's order, and a repeated id keeps a single entry.
		Map<String, StaffGpsDto> resultMap = Maps.newLinkedHashMap();
		for (String deviceId : deviceIdList) {
			// A device with no log at or before the time is still a key, mapped to null.
			resultMap.put(deviceId, getLatestGps(deviceId, time));
		}
		return resultMap;
	}

	private StaffGpsDto getLatestGps(String deviceId, Long time)
			throws Exception {
		List<Condition> conditions = Lists.newArrayList();
		conditions.add(new Condition("deviceId", "EQ", deviceId));
		conditions.add(new Condition("gpsTime", "LTE", new Date(time)));
		QueryCondition queryCondition = new QueryCondition(conditions, null, 0,
				1);
		QueryResult<GpsLog> result = dao.getData(queryCondition, null, time,
				Sort.Direction.DESC);
		if (result.getItems().size() == 0) {
			return null;
		}
		GpsLog entity = result.getItems().get(0);
		if (entity == null) {
			return null;
		}
		StaffGpsDto dto = new StaffGpsDto();
		dto.setDeviceId(entity.getDeviceId());
		dto.setCreateTime(new DateTime(entity.getCreateTime())
				.toString("yyyy-MM-dd HH:mm:ss"));
		dto.setGpsTime(new DateTime(entity.getGpsTime())
				.toString("yyyy-MM-dd HH:mm:ss"));
		// The stored pair is longitude first, so "116.39,39.91" gives lng 116.39 and lat 39.91.
		String[] lonLat = entity.getWgsCoor().split(",");
		dto.setLng(Double.valueOf(lonLat[0]));
		dto.setLat(Double.valueOf(lonLat[1]));
		dto.setLocationMode((entity.getLocationMode()));
		return dto;
	}
}
