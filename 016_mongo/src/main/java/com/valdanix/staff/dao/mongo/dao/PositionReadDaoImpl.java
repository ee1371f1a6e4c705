/*
 * Reads GPS positions for staff devices through PositionDaoImpl and turns stored records into
 * StaffGpsDto objects. Coordinates are parsed from comma-separated text and times are formatted as
 * yyyy-MM-dd HH:mm:ss. Single pages come from the public getList, which validates its arguments,
 * picks the sort and converts each record. Full histories are gathered from repeated ascending
 * pages of 1000 with a cap across devices, and latest fixes use a one-item descending page per
 * device.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.model.GpsLog;
import com.valdanix.staff.data.common.util.DateUtil;
import com.valdanix.staff.data.dao.IPositionReadDao;
import com.valdanix.staff.data.dto.StaffGpsDto;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;

/**
 * 读模块
 *
 */
public class PositionReadDaoImpl implements IPositionReadDao {
	private static Logger logger = LoggerFactory.getLogger(PositionReadDaoImpl.class);
	
	@Autowired
	private PositionDaoImpl dao;

	public long getCount(String deviceId, long startTime, long endTime) throws Exception {
		return dao.getCount(deviceId, startTime, endTime);
	}

	/**
	 * Returns null for a null or empty set. Because the search starts at the month start, a device
	 * whose last fix falls in an earlier month maps to null. The map keeps the set's iteration
	 * order.
	 */
	public Map<String, StaffGpsDto> getLatestGps(Set<String> deviceIdSet,
			long endTime) throws Exception {
		if (CollectionUtils.isEmpty(deviceIdSet)) {
			return null;
		}
		// 开始时间为结束时间所在月的月初
		long startTime = DateUtil.getMonthStart(endTime);
		Map<String, StaffGpsDto> resultMap = Maps.newLinkedHashMap();
		for (String deviceId : deviceIdSet) {
			resultMap.put(deviceId, this.getLatestGps(deviceId, startTime, endTime));
		}

		return resultMap;
	}
	
	/**
	 * Fetches page 0 of size 1 sorted by gpsTime descending, which is the newest record before
	 * endTime, and returns null when there is none. The coordinate text is split on a comma into
	 * longitude then latitude, so "116.4,39.9" gives lng 116.4 and lat 39.9.
	 */
	private StaffGpsDto getLatestGps(String deviceId, long startTime, long endTime) throws Exception{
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
		String[] lonLat = entity.getWgsCoor().split(",");
		dto.setLng(Double.parseDouble(lonLat[0]));
		dto.setLat(Double.parseDouble(lonLat[1]));
		dto.setLocationMode(entity.getLocationMode());
		dto.setGpsNum(entity.getGpsNum());
		dto.setGpsSpeed(entity.getGpsSpeed());
		dto.setPositionAccuracy(entity.getPositionAccuracy());
		
		return dto;
	}
	

	/**
	 * Returns null for a null or empty list. Devices without points are left out of the map
	 * instead of being mapped to an empty list. Point counts are summed in list order, and the
	 * call throws once the total reaches 200000. For example, 150000 points then 50000 throw at
	 * the second device and the partial map is discarded.
	 */
	public Map<String, List<StaffGpsDto>> getDevicesList(List<String> deviceIdList, long startTime, long endTime)
			throws Exception {
		Preconditions.checkNotNull(startTime, "startTime cannot be null");
		Preconditions.checkNotNull(startTime, "endTime cannot be null");
		
		if (CollectionUtils.isEmpty(deviceIdList)) {
			return null;
		}

		Map<String, List<StaffGpsDto>> resultMap = Maps.newLinkedHashMap();
		long totalSize = 0;
		for (String deviceId : deviceIdList) {
			List<StaffGpsDto> deviceList = this.getList(deviceId, startTime, endTime);
			if(CollectionUtils.isEmpty(deviceList)){
				continue;
			}
			totalSize += deviceList.size();
			if(totalSize >= 200000L){
				throw new Exception("data item count has exceed the max allowed");
			}
			resultMap.put(deviceId, deviceList);
		}

		return resultMap;
	}

	/**
	 * Collects every point of one device in ascending gpsTime order by fetching pages of 1000 from
	 * page 0 upward. It stops on an empty page or on one shorter than 1000. For example, 2500
	 * points take three queries (1000, 1000, 500), and exactly 2000 also take three, the last one
	 * empty.
	 */
	private List<StaffGpsDto> getList(String deviceId, long startTime, long endTime) throws Exception{
		List<StaffGpsDto> dtoList = Lists.newArrayList();
		
		int pageIndex = 0;
		int pageSize = 1000;
		while(true){
			long time = System.currentTimeMillis();
			logger.info("getList - start. deviceId:{} startTime:{} endTime:{} pageIndex:{} pageSize:{}", 
					deviceId, startTime, endTime, pageIndex, pageSize);

			QueryResult<StaffGpsDto> pageQr = this.getList(deviceId, startTime, endTime, Sort.Direction.ASC.name(), pageIndex, pageSize);
			logger.info("getList - end, cost:{}. deviceId:{} startTime:{} endTime:{} pageIndex:{} pageSize:{}", 
					System.currentTimeMillis() - time, deviceId, startTime, endTime, pageIndex, pageSize);
			
			if(pageQr == null || CollectionUtils.isEmpty(pageQr.getItems())){
				break ;
			}
			
			dtoList.addAll(pageQr.getItems());
			
			if(pageQr.getItems().size() < pageSize){
				break ;
			}
		
			pageIndex++;
		}
		
		return dtoList;
	}
	
	/**
	 * Any direction other than DESC, ignoring case and including null, sorts ascending. Each
	 * stored record is converted by model2dto, and the DAO's row count is passed on unchanged.
	 */
	public QueryResult<StaffGpsDto> getList(final String deviceId, final long startTime, final long endTime,
			final String direction, final int pageIndex, final int pageSize) throws Exception{
		Utils.checkDeviceId(deviceId);
		Utils.checkDateSpanParams(startTime, endTime);
		Utils.checkPageParam(pageIndex, pageSize);
		
		Sort.Direction sortDirection = Sort.Direction.ASC;
		if (Sort.Direction.DESC.name().equalsIgnoreCase(direction)) {
			sortDirection = Sort.Direction.DESC;
		}
		
		QueryResult<GpsLog> qr = dao.getData(deviceId, startTime, endTime, sortDirection, pageIndex, pageSize);
		
		List<StaffGpsDto> dtoList = Lists.newArrayList();
		if (qr != null && qr.getItems() != null) {
			StaffGpsDto dto = null;
			for (GpsLog model : qr.getItems()) {
				// entity --> dto
				dto = model2dto(model);
				dtoList.add(dto);
			}
		}
		
		return new QueryResult<StaffGpsDto>(dtoList, qr.getRowCount());
	}
	
	/**
	 * createTime is formatted only when present, while gpsTime and wgsCoor are read
	 * unconditionally. wgsCoor is split into longitude then latitude, as in getLatestGps.
	 */
	private static StaffGpsDto model2dto(GpsLog model) {
		StaffGpsDto dto = new StaffGpsDto();
		dto.setLastModifiedBy(model.getLastModifiedBy());
		dto.setDeviceId(model.getDeviceId());
		if (model.getCreateTime() != null) {
			dto.setCreateTime(new DateTime(model.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
		}
		dto.setOccurTime(model.getOccurTime());
		dto.setGpsTime(new DateTime(model.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));
		String[] lonLat = model.getWgsCoor().split(",");
		dto.setLng(Double.parseDouble(lonLat[0]));
		dto.setLat(Double.parseDouble(lonLat[1]));
		dto.setLocationMode(model.getLocationMode());
		dto.setGpsNum(model.getGpsNum());
		dto.setGpsSpeed(model.getGpsSpeed());
		dto.setGpsDirection(model.getGpsDirection());
		dto.setGpsAltitude(model.getGpsAltitude());
		dto.setGpsMaxSignalLevel(model.getGpsMaxSignalLevel());

		dto.setPositionAccuracy(model.getPositionAccuracy());
		dto.setMileage(model.getMileage());
		dto.setBattery(model.getBattery());

		return dto;
	}

	/**
	 * Returns an empty map, not null, for a null or empty set. Otherwise it returns the DAO's
	 * result, and the DAO removes each found id from the given set.
	 */
	public Map<String, Boolean> hasPosition(Set<String> deviceIdSet, long startTime, long endTime) throws Exception  {
		Map<String, Boolean> resultMap = Maps.newHashMap();
		if (CollectionUtils.isEmpty(deviceIdSet)) {
			return resultMap;
		}
		
		return dao.getGpsExist(deviceIdSet, startTime, endTime);
	}

}
