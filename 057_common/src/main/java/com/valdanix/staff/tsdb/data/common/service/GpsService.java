/*
 * Handles device GPS positions on the time-series database, and the bean exists only when the db
 * property equals tsdb. getLonLatOfGps turns a raw message's latitude, longitude and hemisphere
 * fields into signed degrees returned as {lon, lat}. The two save methods copy DTOs into GpsLog
 * entities stamped with the server time. getList reads one device's points in ascending order and
 * splits the stored coordinate text into longitude and latitude. getGpsExist asks the DAO which of
 * a comma-separated set of devices have data in a window and marks the rest false.
 */
package com.valdanix.staff.tsdb.data.common.service;

import com.baidubce.services.tsdb.TsdbClient;
import com.baidubce.services.tsdb.model.Aggregator;
import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.GroupBy;
import com.google.common.base.Objects;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.staff.data.common.service.IGpsService;
import com.valdanix.staff.data.dto.GpsLogDto;
import com.valdanix.staff.data.dto.StaffGpsDto;
import com.valdanix.staff.tsdb.data.common.dao.GpsDao;
import com.valdanix.staff.tsdb.data.common.model.GpsLog;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@ConditionalOnExpression("'${db}'.equals('tsdb')")
public class GpsService implements IGpsService {

	private static Logger logger = LoggerFactory.getLogger(GpsService.class);

	@Autowired
	private GpsDao dao;
	@Autowired
	private TsdbClient client;
	
	@Override
	public double[] getLonLatOfGps(IMsg info) {
		// Both start at 0.0 and keep it if parsing fails before they are set, so a bad message
		// returns zeros instead of throwing; if lat parses but lng fails, lat comes back unsigned
		// with lon 0.0.
		double lon = 0.0;
		double lat = 0.0;
		try {
			 // 纬度
			lat = Double.parseDouble(info.get("lat").toString());
			 // 经度
			lon = Double.parseDouble(info.get("lng").toString());
			// 纬度方向：N 向北，其余向南
			String latDirection = info.get("latLocation").toString().toUpperCase(); 
			// 经度方向：E 向东，其余向西
			String lonDirection = info.get("lngLocation").toString().toUpperCase(); 
			// 经纬度正负
			lat = Objects.equal(latDirection, "N") ? lat : -lat;
			lon = Objects.equal(lonDirection, "E") ? lon : -lon;
			
		} catch (Exception e) {
			logger.warn("GPS定位解析错误:[{}] ", e.getMessage());
		}
		return new double[] { lon, lat };
	}

	@Override
	public void save(GpsLogDto gpsLogDto) {
		GpsLog gpsLog = new GpsLog();
		BeanUtils.copyProperties(gpsLogDto, gpsLog);
		gpsLog.setCreateTime(new Date());
		dao.save(gpsLog);
	}

	@Override
	public void save(List<GpsLogDto> gpsLogDtos) {
		// Every DTO is converted before the single batch save, so an exception while copying stops
		// the call before anything is written.
		List<GpsLog> gpsLogs = gpsLogDtos.stream().map(dto ->{
			GpsLog gpsLog = new GpsLog();
			BeanUtils.copyProperties(dto, gpsLog);
			gpsLog.setCreateTime(new Date());
			return gpsLog;
		}).collect(Collectors.toList());
		dao.save(gpsLogs);
	}
	
	@Override
	public QueryResult<StaffGpsDto> getList(String deviceId, Long startTime, Long endTime) {
		Filters filter = new Filters();
		filter.addTag("deviceId", new String[] { deviceId });
		filter.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
		
	    String orderBy = Sort.Direction.ASC.name();
		
		List<GpsLog> gpsLogs = dao.find(filter, orderBy);
		List<StaffGpsDto> dtoList = Lists.newArrayList();
		StaffGpsDto staffGpsDto = null;
		String[] lonLat = null;
		for(GpsLog gps : gpsLogs) {
			staffGpsDto = new StaffGpsDto();
			staffGpsDto.setDeviceId(gps.getDeviceId());
			// Both times become text in the JVM default time zone with second precision.
			staffGpsDto.setCreateTime(new DateTime(gps.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
			staffGpsDto.setGpsTime(new DateTime(gps.getGpsTime()).toString("yyyy-MM-dd HH:mm:ss"));
			// The stored text is read as longitude then latitude; e.g. "113.9,22.5" gives lng
			// 113.9 and lat 22.5, while text without a comma fails with an index error.
			lonLat = gps.getWgsCoor().split(",");
			staffGpsDto.setLng(Double.valueOf(lonLat[0]));// 经度
			staffGpsDto.setLat(Double.valueOf(lonLat[1]));// 纬度
			staffGpsDto.setLocationDesc(gps.getLocationDesc());
			staffGpsDto.setLocationMode(gps.getLocationMode());
			staffGpsDto.setBattery(gps.getBattery());
			
			dtoList.add(staffGpsDto);
		}
		return new QueryResult<>(dtoList, dtoList.size());
	}

	@Override
	public QueryResult<StaffGpsDto> getList(String deviceId, Long startTime, Long endTime, Integer pageIndex,
			Integer pageSize) {
		return null;
	}

	@Override
	public QueryResult find(QueryCondition qc) {
		return null;
	}

	@Override
	public Map<String, Boolean> getGpsExist(String deviceCodes, Long startTime, Long endTime) {
		Map<String, Boolean> resultMap = Maps.newHashMap();
		
		List<String> deviceIdList = Splitter.on(",").splitToList(deviceCodes);
		if (CollectionUtils.isEmpty(deviceIdList)) {
			return resultMap;
		}
		
		Map<String, List<String>> tags = Maps.newHashMap();
		tags.put("deviceId", deviceIdList);
		Filters filter = new Filters();
		filter.withTags(tags);
		filter.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
		// Grouping by the deviceId tag with the First aggregator asks for one value per device
		// rather than every point in the window.
		Aggregator aggregator = new Aggregator().withName("First");
		GroupBy groupBy = new GroupBy();
		groupBy.setName("Tag");
		groupBy.setTags(Arrays.asList("deviceId"));
		
		resultMap = dao.hasGps(filter, aggregator, groupBy);
		// Devices missing from the DAO's map are added as false; e.g. "a,b" with a result of
		// {a=true} ends as {a=true, b=false}.
		for (String deviceId : deviceIdList) {
			if (!resultMap.containsKey(deviceId)) {
				resultMap.put(deviceId, false);
			}
		}
		
		return resultMap;
	}
}
