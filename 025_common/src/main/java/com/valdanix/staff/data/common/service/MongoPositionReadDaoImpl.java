/*
 * Reads device GPS logs from MongoDB through GpsDao and turns each GpsLog into a StaffGpsDto, with
 * formatted times and with longitude and latitude split out of wgsCoor. The six-argument getList
 * validates its input and fetches one page. The three-argument getList calls it repeatedly to
 * gather a whole time range, and getDevicesList repeats that per device under a cumulative row
 * cap. getLatestGps asks the DAO for a single newest log per device, and hasPosition hands the
 * existence check to the DAO.
 */
package com.valdanix.staff.data.common.service;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.dao.GpsDao;
import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.staff.data.common.util.DateUtil;
import com.valdanix.staff.data.dto.StaffGpsDto;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnExpression("'${db}'.equals('mongo') and !${staff.position.singleTable:false}")
public class MongoPositionReadDaoImpl implements IPositionReadDao {

	private static Logger logger = LoggerFactory.getLogger(MongoPositionReadDaoImpl.class);

	@Autowired
	private GpsDao dao;

	/**
	 * Returns null for a null or empty set. Otherwise each device, in iteration order, maps to its
	 * newest log or to null when it has none. The window runs from the start
	 * DateUtil.getMonthStart derives from endTime up to endTime.
	 */
	@Override
	public Map<String, StaffGpsDto> getLatestGps(Set<String> deviceIdSet, long endTime) throws Exception {
		if (CollectionUtils.isEmpty(deviceIdSet)) {
			return null;
		}
		long startTime = DateUtil.getMonthStart(endTime);

		Map<String, StaffGpsDto> resultMap = Maps.newLinkedHashMap();
		for (String deviceId : deviceIdSet) {
			resultMap.put(deviceId, getLatestGps(deviceId, startTime, endTime));
		}

		return resultMap;
	}

	private StaffGpsDto getLatestGps(String deviceId, long startTime, long endTime) throws Exception {
		// Descending order with page 0 and size 1 yields only the most recent log in the window.
		QueryResult<GpsLog> result = dao.getData(deviceId, startTime, endTime, Sort.Direction.DESC, 0, 1);
		if (result.getItems().size() == 0) {
			return null;
		}

		GpsLog entity = result.getItems().get(0);
		if (entity == null) {
			return null;
		}

		StaffGpsDto dto = new StaffGpsDto();
		dto.setDeviceId(entity.getDeviceId());
		dto.setCreateTime(new DateTime(entity.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
		dto.setGpsTime(new DateTime(entity.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));
		// The first part is read as longitude and the second as latitude, so "116.4,39.9" gives
		// lng 116.4 and lat 39.9.
		String[] lonLat = entity.getWgsCoor().split(",");
		dto.setLng(Double.parseDouble(lonLat[0]));
		dto.setLat(Double.parseDouble(lonLat[1]));
		dto.setLocationMode(entity.getLocationMode());
		dto.setGpsNum(entity.getGpsNum());
		dto.setGpsSpeed(entity.getGpsSpeed());
		return dto;
	}

	@Override
	public QueryResult<StaffGpsDto> getList(String deviceId, Long startTime, Long endTime) throws Exception {

		// Pages of 1000 are read oldest first until a page comes back empty or short. With 2500
		// matches, pages of 1000, 1000 and 500 are read and the loop stops after the third. With
		// exactly 2000, it ends on a third request that comes back empty. The returned row count
		// is the number of items gathered.
		List<StaffGpsDto> dtoList = Lists.newArrayList();
		int pageIndex = 0;
		int pageSize = 1000;
		while (true) {
			long time = System.currentTimeMillis();
			logger.info("getList - start. deviceId:{} startTime:{} endTime:{} pageIndex:{} pageSize:{}", deviceId, startTime, endTime, pageIndex, pageSize);
			QueryResult<StaffGpsDto> pageQr = getList(deviceId, startTime, endTime, Sort.Direction.ASC.name(), pageIndex, pageSize);
			logger.info("getList - end cost[{}]. deviceId:{} startTime:{} endTime:{} pageIndex:{} pageSize:{}", System.currentTimeMillis() - time, deviceId, startTime, endTime, pageIndex, pageSize);

			if (pageQr == null || CollectionUtils.isEmpty(pageQr.getItems())) {
				break;
			}

			dtoList.addAll(pageQr.getItems());

			if (pageQr.getItems().size() < pageSize) {
				break;
			}

			pageIndex++;
		}

		return new QueryResult<>(dtoList, dtoList.size());
	}

	@Override
	public Map<String, List<StaffGpsDto>> getDevicesList(List<String> deviceIdList, Long startTime, Long endTime) throws Exception {
		// A null startTime fails here with a NullPointerException. An empty or null list returns
		// null.
		Preconditions.checkNotNull(startTime, "startTime cannot be null");
		Preconditions.checkNotNull(startTime, "endTime cannot be null");
		if (CollectionUtils.isEmpty(deviceIdList)) {
			return null;
		}

		Map<String, List<StaffGpsDto>> resultMap = Maps.newLinkedHashMap();
		// The cap counts rows across all devices read so far. For example, devices with 150000 and
		// 50000 rows reach 200000 on the second device and throw, so no partial map is returned.
		long limitNum = 0;
		for (String deviceId : deviceIdList) {
			QueryResult<StaffGpsDto> qr = getList(deviceId, startTime, endTime);
			limitNum += qr.getRowCount();
			if (limitNum >= 200000) {
				throw new Exception("data item count has exceed the max allowed");
			}
			resultMap.put(deviceId, qr.getItems());
		}

		return resultMap;
	}

	@Override
	public QueryResult<StaffGpsDto> getList(String deviceId, Long startTime, Long endTime, String direction, Integer pageIndex, Integer pageSize) throws Exception {

		// Device, date span and paging are checked by Utils before any query runs.
		Utils.checkDeviceId(deviceId);
		Utils.checkDateSpanParams(startTime, endTime);
		Utils.checkPageParam(pageIndex, pageSize);

		// Any direction other than a case-insensitive DESC, including null, sorts ascending.
		Sort.Direction sortDirection = Sort.Direction.ASC;
		if (Sort.Direction.DESC.name().equalsIgnoreCase(direction)) {
			sortDirection = Sort.Direction.DESC;
		}

		QueryResult<GpsLog> qr = dao.getData(deviceId, startTime, endTime, sortDirection, pageIndex, pageSize);
		List<StaffGpsDto> dtoList = Lists.newArrayList();
		if (qr != null && qr.getItems() != null) {
			StaffGpsDto dto = null;
			for (GpsLog gps : qr.getItems()) {
				dto = getGps(gps);
				dtoList.add(dto);
			}
		}
		return new QueryResult<>(dtoList, qr.getRowCount());
	}
	

	/**
	 * createTime is formatted only when present. Joda DateTime formats times in the JVM's default
	 * time zone.
	 */
	private static StaffGpsDto getGps(GpsLog gps) {
		StaffGpsDto dto = new StaffGpsDto();
		dto.setLastModifiedBy(gps.getLastModifiedBy());
		dto.setDeviceId(gps.getDeviceId());
		if (gps.getCreateTime() != null) {
			dto.setCreateTime(new DateTime(gps.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
		}
		dto.setOccurTime(gps.getOccurTime());
		dto.setGpsTime(new DateTime(gps.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));
		String[] lonLat = gps.getWgsCoor().split(",");
		dto.setLng(Double.parseDouble(lonLat[0]));
		dto.setLat(Double.parseDouble(lonLat[1]));
		dto.setLocationMode(gps.getLocationMode());
		dto.setGpsNum(gps.getGpsNum());
		dto.setGpsSpeed(gps.getGpsSpeed());
		dto.setGpsDirection(gps.getGpsDirection());
		dto.setGpsAltitude(gps.getGpsAltitude());
		dto.setGpsMaxSignalLevel(gps.getGpsMaxSignalLevel());
		dto.setBattery(gps.getBattery());
		return dto;
	}

	/**
	 * Unlike getLatestGps, an empty or null set gives an empty map rather than null. Otherwise the
	 * DAO builds the per-device answer.
	 */
	@Override
	public Map<String, Boolean> hasPosition(Set<String> deviceIdSet, Long startTime, Long endTime) throws Exception {
		Map<String, Boolean> resultMap = Maps.newHashMap();

		if (CollectionUtils.isEmpty(deviceIdSet)) {
			return resultMap;
		}

		return dao.getGpsExist(deviceIdSet, startTime, endTime);
	}

}
