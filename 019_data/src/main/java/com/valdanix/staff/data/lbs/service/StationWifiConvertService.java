/*
 * Resolves a device's longitude and latitude from nearby Wi-Fi access points or, failing those,
 * cell stations. It tries a cache first, and falls back to a JSON POST to a remote positioning
 * service. A cached Wi-Fi fix is reused only when every reported signal is within 10% of the
 * cached one. A station fix is keyed by network codes plus each cell's id, area and signal.
 * Results from the remote service are written back under the same key computed before the call.
 */
package com.valdanix.staff.data.lbs.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.util.StringUtils;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.dto.StaffRealtimeDto;
import com.valdanix.staff.common.WifiParam;
import com.valdanix.staff.data.dto.lbs.req.BasicPoint;
import com.valdanix.staff.data.dto.lbs.req.StationGsm;
import com.valdanix.staff.data.dto.lbs.req.StationWifiGsm;
import com.valdanix.staff.data.dto.lbs.res.RestResultDto;
import com.valdanix.staff.data.lbs.config.LbsAddressConfig;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class StationWifiConvertService {

	private static final Logger logger = LoggerFactory.getLogger(StationWifiConvertService.class);

	/**
	 * Sends the position request to the remote service.
	 */
	@Autowired
	private RestTemplate restTemplate;

	/**
	 * Supplies the base address that the request path is appended to.
	 */
	@Autowired
	private LbsAddressConfig lbsAddrCfg;
	
	/**
	 * Gives the device's last reported position, sent along as a hint.
	 */
	@Autowired
	private StaffRealtimeService staffRealtimeService;
	
	/**
	 * Marker for which cache branch was taken, so the result is stored in the matching cache.
	 */
	private static final Integer WIFI = 1;

	private static final Integer STATION = 2;

	/**
	 * Holds both the Wi-Fi cache (location plus per-MAC signal) and the station cache.
	 */
	@Autowired
	private ICacheService cacheService;

	/**
	 * Returns {longitude, latitude}, or null when neither list has entries or the service reports
	 * failure. Wi-Fi wins whenever it is present, even if stations are also given; stations are
	 * used as the key only when the Wi-Fi list is empty.
	 */
	public double[] convert(String deviceId, int mcc, int mnc, List<Map> stationParams, List<Map> wifiParams) {
		int type = STATION;
		String key = null;
		// wifi优先
		if (wifiParams != null && wifiParams.size() > 0) {
			type = WIFI;
			key = getWifiKey(wifiParams);
			Map<String, Object> map = cacheService.getInfoByWifi(key);
			// A cache miss, or any signal mismatch, falls through to the remote call with type and
			// key already set.
			if (map != null) {
				boolean isMatch = true;
				for (Map<String, Object> wifiParam : wifiParams) {
					String mac = wifiParam.get("mac").toString();
					Integer signalIntensity = Integer.parseInt(wifiParam.get("signalIntensity").toString());
					// Each MAC is looked up in the same map that holds "lon" and "lat", because
					// the cached entry stores signals under the MAC strings.
					Integer cachedRx = Integer.parseInt(map.get(mac).toString());
					if (!match(signalIntensity, cachedRx)) {
						isMatch = false;
						break;
					}
				}
				if (isMatch) {
					double lon = Double.parseDouble(map.get("lon").toString());
					double lat = Double.parseDouble(map.get("lat").toString());
					logger.info("convert, wifi matched cache. deviceId[{}] lng[{}] lat[{}]", deviceId, lon, lat);
					return new double[] { lon, lat };
				}
			}
		} else {
			if (stationParams == null || stationParams.size() <= 0) {
				logger.error("convert, no wifi nor station. deviceId[{}]", deviceId);
				return null;
			}
			// 基站做key
			key = getStationKey(mnc, mcc, stationParams);
			double[] lonlat = cacheService.getLonLatByStation(key);
			if (lonlat != null) {
				logger.info("convert, station matched cache. deviceId[{}] lng[{}] lat[{}]", deviceId, lonlat[0],
						lonlat[1]);
				return lonlat;
			}
		}
		// In the Wi-Fi branch the station list may still be null, so both lists are normalised
		// before their sizes and loops are used.
		if (stationParams == null) stationParams = Collections.emptyList();
		if (wifiParams == null) wifiParams = Collections.emptyList();
		
		StationWifiGsm reqParam = new StationWifiGsm();
		Map<String, Object> params = Maps.newHashMap();
		params.put("deviceId", deviceId);
		reqParam.setParams(params);
		// May be null when there is no realtime record or its coordinates are blank.
		reqParam.setLastPoint(getLastPoint(deviceId));
		reqParam.setStationNum(stationParams.size());
		List<StationGsm> stationList = Lists.newArrayList();
		StationGsm station = null;
		for (Map param : stationParams) {
			station = new StationGsm();
			station.setMcc(mcc);
			station.setMnc(mnc);
			station.setLac(Integer.valueOf(String.valueOf(param.get("lac"))));
			station.setCellId(Long.valueOf(String.valueOf(param.get("cid"))));
			station.setSignalStrength(Integer.valueOf(String.valueOf(param.get("rx"))));
			stationList.add(station);
		}
		reqParam.setStationList(stationList);
		reqParam.setWifiNum(wifiParams.size());
		List<WifiParam> wifiList = Lists.newArrayList();
		WifiParam wifiParam = null;
		for (Map param : wifiParams) {
			wifiParam = new WifiParam();
			wifiParam.setSsid(param.get("ssid").toString());
			wifiParam.setMac(param.get("mac").toString());
			wifiParam.setSignalStrength(Integer.parseInt(param.get("signalIntensity").toString()));
			wifiList.add(wifiParam);
		}
		reqParam.setWifiList(wifiList);
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
		HttpEntity httpEntity = new HttpEntity(reqParam, headers);
		String url = lbsAddrCfg.getLbsAddr() + "/vortexapi/rest/lbs/getPointForGsm";
		RestResultDto resultDto = restTemplate.postForObject(url, httpEntity, RestResultDto.class);
		// On failure nothing is cached, so the next call for the same key retries the service.
		if (!RestResultDto.RESULT_SUCC.equals(resultDto.getResult())) {
			logger.error("convert, url[{}] invoke error: {}", url, JSON.toJSONString(resultDto));
			return null;
		}
		logger.info("convert, deviceId[{}] result is: {}", deviceId, JSON.toJSONString(resultDto));
		double[] result;
		Object data = resultDto.getData();
		// Missing or non-map data yields {0, 0}, which is returned without being cached.
		if (data == null || !(data instanceof Map)) {
			return new double[] { 0D, 0D };
		} else {
			Map dataMap = (Map) data;
			result = new double[] { Double.parseDouble(String.valueOf(dataMap.get("longitude"))),
					Double.parseDouble(String.valueOf(dataMap.get("latitude"))) };
		}
		if (type == WIFI) {
			Map<String, Object> wifiData = Maps.newHashMap();
			wifiData.put("lon", result[0]);
			wifiData.put("lat", result[1]);
			// Signals are stored as strings; the cache check parses them back with toString, so
			// either form works.
			for (Map param : wifiParams) {
				String mac = param.get("mac").toString();
				String signalIntensity = param.get("signalIntensity").toString();
				wifiData.put(mac, signalIntensity);
			}
			cacheService.putWifiCache(key, wifiData);
		} else if (type == STATION) {
			Map<String, Object> dataMap = Maps.newHashMap();
			dataMap.put("lon", result[0]);
			dataMap.put("lat", result[1]);
			cacheService.putStationCache(key, dataMap);
		}
		return result;
	}

	/**
	 * Relative tolerance check. For example, cachedRx -70 and rx -75 give differ -5 and rate about
	 * 0.071, which matches; rx -80 gives rate about 0.143, which fails. A cached zero matches only
	 * an exact zero, which avoids dividing by zero.
	 */
	private boolean match(Integer rx, Integer cachedRx) {
		if (cachedRx == 0) {
			if (rx == 0) {
				return true;
			} else {
				return false;
			}
		}
		int differ = rx - cachedRx;
		double rate = differ * 1.0 / cachedRx;
		if (Math.abs(rate) < 0.1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 基站的key路径，先拼接cid、lac和rx后排序
	 */
	private String getStationKey(int mnc, int mcc, List<Map> stationParams) {
		// Each entry is cid, lac and rx concatenated, e.g. cid 123, lac 45, rx -60 gives
		// "12345-60". Sorting makes the key independent of report order.
		List<String> list = Lists.newArrayList();
		for (Map param : stationParams) {
			StringBuilder sb = new StringBuilder();
			list.add(sb.append(param.get("cid").toString()).append(param.get("lac").toString())
					.append(param.get("rx")).toString());
		}
		Collections.sort(list);
		StringBuilder sb = new StringBuilder();
		// mnc is written before mcc, so with mnc 1 and mcc 2 the prefix is "12" followed by the
		// sorted entries.
		sb.append(String.valueOf(mnc)).append(String.valueOf(mcc));
		for (String str : list) {
			sb.append(str);
		}
		return sb.toString();
	}

	/**
	 * wifi做key,先都放到一个list中，再排序
	 */
	private String getWifiKey(List<Map> params) {
		// Only MACs form the key, so the same set of access points reaches one cache entry
		// whatever their signals. Signals are then compared separately in the match check.
		List<String> macs = Lists.newArrayList();
		for (Map param : params) {
			macs.add(param.get("mac").toString());
		}
		Collections.sort(macs);
		StringBuilder sb = new StringBuilder();
		for (String mac : macs) {
			sb.append(mac);
		}
		return sb.toString();
	}
	
	
	/**
	 * 获取上一次上报的位置
	 */
	private BasicPoint getLastPoint(String deviceId) {
		StaffRealtimeDto realtimeData = staffRealtimeService.getRealtimeData(deviceId);
		if(realtimeData == null) {
			return null;
		}
		String lng = realtimeData.getLng();
		String lat = realtimeData.getLat();
		// Blank coordinates are treated like no record; non-blank values must parse as doubles.
		if(StringUtils.isBlank(lng) || StringUtils.isBlank(lat)) {
			return null;
		}
		
		BasicPoint point = new BasicPoint();
		point.setLongitude(Double.parseDouble(lng));
		point.setLatitude(Double.parseDouble(lat));
		return point;
	}
	

}
