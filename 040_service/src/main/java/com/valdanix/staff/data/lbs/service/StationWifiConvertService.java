/*
 * Converts a device's cell-station or Wi-Fi scan into a longitude/latitude pair. It first checks a
 * cache and, failing that, posts the scan to an LBS HTTP endpoint. convert uses the Wi-Fi path
 * when any Wi-Fi entries are given and the station path otherwise, keying the cache with
 * getWifiKey or getStationKey. When the cache gives no usable answer, it builds the request,
 * including the device's last known point from getLastPoint. A successful answer is cached under
 * the same key; Wi-Fi entries also keep each MAC's signal so later lookups can compare them with
 * match.
 */
package com.valdanix.staff.data.lbs.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.util.StringUtils;
import com.valdanix.device.util.rest.RestTemplateUtils;
import com.valdanix.staff.common.WifiParam;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.dto.StaffRealtimeDto;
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

@Service
public class StationWifiConvertService {
	private static final Logger logger = LoggerFactory.getLogger(StationWifiConvertService.class);
	
	@Autowired
	private LbsAddressConfig lbsAddrCfg;
	@Autowired
	private StaffRealtimeService staffRealtimeService;
	
	/**
	 * Type codes that decide which cache the computed result is written to at the end of convert.
	 */
	private static final Integer WIFI = 1;
	private static final Integer STATION = 2;
	
	@Autowired
	private ICacheService cacheService;

	/**
	 * 基站WiFi转经纬度
	 * @param deviceId
	 * @param mcc
	 * @param mnc
	 * @param stationNum 基站个数
	 * @param stationParams 基站信息
	 * @param wifiNum
	 * @param wifiParams
	 * @return
	 */
	public double[] convert(String deviceId, 
			int mcc, 
			int mnc, 
			int stationNum,
			List<Map> stationParams,
			int wifiNum,
			List<Map> wifiParams){
		
		// Starts as STATION and becomes WIFI when Wi-Fi entries exist, so Wi-Fi takes precedence
		// when both lists are supplied.
		int type = STATION;
		String key;
		// 1.查询缓存
		if(wifiParams != null && wifiParams.size() > 0){
			type = WIFI;
			key = getWifiKey(wifiParams);
			Map<String, Object> map = cacheService.getInfoByWifi(key);
			if(map != null){
				boolean isMatch = true;
				// The key only reflects which MACs were seen, so the cached point is reused only
				// if every current signal is within 10% of the cached signal for that MAC.
				for(Map<String, Object> wifiParam : wifiParams){
					String mac = wifiParam.get("mac").toString();
					Integer signalIntensity = Integer.parseInt(wifiParam.get("signalIntensity").toString());
					Integer cachedRx = Integer.parseInt(map.get(mac).toString());
					boolean bl = match(signalIntensity, cachedRx);
					if(bl) continue;
					isMatch = false;
					break;
				}
				if(isMatch){
					double lon = Double.parseDouble(map.get("lon").toString());
					double lat = Double.parseDouble(map.get("lat").toString());
					return new double[]{lon, lat};
				}
			}
		} else if (stationParams != null && stationParams.size() > 0){
			key = getStationKey(mnc, mcc, stationParams);
			double[] lonlat = cacheService.getLonLatByStation(key);
			if(lonlat != null){
				return lonlat;
			}
		} else {
			// Neither list has entries, so there is nothing to locate and no request is sent.
			return null;
		}
		
		// 2.构造请求参数
		StationWifiGsm reqParam = new StationWifiGsm();
		Map<String, Object> params = Maps.newHashMap();
		params.put("deviceId", deviceId);
		reqParam.setParams(params);
		
		// May be null when the device has no realtime record or its stored coordinates are blank.
		reqParam.setLastPoint(getLastPoint(deviceId));
		
		// 基站
		reqParam.setStationNum(stationParams == null ? 0 : stationParams.size());
		
		List<StationGsm> stationList = Lists.newArrayList();
		StationGsm station = null;
		if(stationParams != null){
			for(Map param : stationParams){
				station = new StationGsm();
				station.setMcc(mcc);
				station.setMnc(mnc);
				// Values go through String.valueOf first, so numeric or string map values both
				// parse; "rx" becomes the signal strength.
				station.setLac(Integer.valueOf(String.valueOf(param.get("lac"))));
				station.setCellId(Long.valueOf(String.valueOf(param.get("cid"))));
				station.setSignalStrength(Integer.valueOf(String.valueOf(param.get("rx"))));
				stationList.add(station);
			}
		}
		
		reqParam.setStationList(stationList);
		
		// wifi
		reqParam.setWifiNum(wifiNum);
		
		List<WifiParam> wifiList = Lists.newArrayList();
		WifiParam wifiParam = null;
		if(wifiParams != null){
			for(Map param : wifiParams){
				wifiParam = new WifiParam();
				wifiParam.setSsid(param.get("ssid").toString());
				wifiParam.setMac(param.get("mac").toString());
				wifiParam.setSignalStrength(Integer.parseInt(param.get("signalIntensity").toString()));
				wifiList.add(wifiParam);
			}
		}

		reqParam.setWifiList(wifiList);
		
		// 3. 发送请求
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
		
		HttpEntity httpEntity = new HttpEntity(reqParam, headers);
		String url = lbsAddrCfg.getLbsAddr() + "/vortexapi/rest/lbs/getPointForGsm";
		RestResultDto resultDto = RestTemplateUtils.getInstance().postForObject(url, httpEntity, RestResultDto.class);
		// A non-success result is logged and yields null, and nothing is cached.
		if(!RestResultDto.RESULT_SUCC.equals(resultDto.getResult())){
			logger.error("invoke error: url[{}] result[{}] exception[{}]", url, resultDto.getResult(), resultDto.getException());
			return null;
		}
		Object data =  resultDto.getData();
		double[] result;
		// Any payload that is not a map returns {0, 0} without caching it.
		if(data != null && data instanceof  Map){
			Map dataMap = (Map) data;
			result = new double[]{Double.parseDouble(String.valueOf(dataMap.get("longitude"))), Double.parseDouble(String.valueOf(dataMap.get("latitude")))};
		} else {
			return new double[]{0, 0};
		}
		
		//存入缓存
		if(type == WIFI.intValue()){
			Map<String, Object> wifiData = Maps.newHashMap();
			wifiData.put("lon", result[0]);
			wifiData.put("lat", result[1]);
			// Each MAC is stored with its signal as a string next to lon and lat, which the cache
			// check at the start of convert parses back for comparison.
			for(Map param : wifiParams){
				String mac = param.get("mac").toString();
				String signalIntensity = param.get("signalIntensity").toString();
				wifiData.put(mac, signalIntensity);
			}
			cacheService.putWifiCache(key, wifiData);
		} else if(type == STATION.intValue()){
			Map<String, Object> dataMap = Maps.newHashMap();
			dataMap.put("lon", result[0]);
			dataMap.put("lat", result[1]);
			cacheService.putStationCache(key, dataMap);
		}
		return result;
	}
	
	/**
	 * Compares signals by relative difference to the cached value: cached -60 and rx -65 gives -5
	 * / -60 ≈ 0.083, a match; rx -66 gives exactly 0.1, not a match. A cached 0 matches only 0,
	 * which avoids dividing by zero.
	 */
	private boolean match(Integer rx, Integer cachedRx){
		if(cachedRx == 0){
			if(rx == 0){
				return true;
			}
			return false;
		}
		
		int differ = rx - cachedRx;
		double rate = differ * 1.0 / cachedRx;
		
		if(Math.abs(rate) < 0.1){
			return true;
		}
		return false;
	}
	
	/**
	 * Joins mnc, then mcc, then each station's cid, lac and rx, with the per-station strings
	 * sorted so input order does not change the key. For example, mnc 0, mcc 460, cid 123, lac 45,
	 * rx -70 gives "046012345-70".
	 */
	private String getStationKey(int mnc,int mcc, List<Map> stationParams){
		List<String> list = Lists.newArrayList();
		for(Map param : stationParams){
			StringBuilder sb = new StringBuilder();
			list.add(sb.append(param.get("cid").toString()).append(param.get("lac").toString()).append(param.get("rx")).toString());
		}
		Collections.sort(list);
		
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(mnc)).append(String.valueOf(mcc));
		
		for(String str : list){
			sb.append(str);
		}
		return sb.toString();
	}
	
	/**
	 * Concatenates the sorted MACs with no separator, so the same set of MACs gives the same key
	 * in any order.
	 */
	private String getWifiKey(List<Map> params){
		List<String> macs = Lists.newArrayList();
		for(Map param : params){
			macs.add(param.get("mac").toString());
		}
		Collections.sort(macs);
		
		StringBuilder sb = new StringBuilder();
		for(String mac : macs){
			sb.append(mac);
		}
		return sb.toString();
	}
	
	/**
	 * Builds the previous position from the realtime record, parsing its longitude and latitude
	 * strings as doubles.
	 */
	private BasicPoint getLastPoint(String deviceId){
		StaffRealtimeDto realtimeData = staffRealtimeService.getRealtimeData(deviceId);
		if(realtimeData == null) return null;
		
		String lng = realtimeData.getLng();
		String lat = realtimeData.getLat();
		if(StringUtils.isBlank(lng) || StringUtils.isBlank(lat)) return null;
		
		BasicPoint point = new BasicPoint();
		point.setLongitude(Double.parseDouble(lng));
		point.setLatitude(Double.parseDouble(lat));
		
		return point;
	}
}
