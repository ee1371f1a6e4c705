/*
 * Converts cell-station and wifi scan readings into a longitude/latitude pair. It answers from a
 * cache when it can; otherwise it posts the readings to the remote LBS service and caches the
 * answer. Wifi readings take priority: when any are present, the wifi cache is used, keyed by the
 * sorted MAC addresses and checked by comparing signal strengths. Otherwise the station cache is
 * used, keyed by the network codes plus each station's cell, area and signal. Each request also
 * carries the device's last known position from the real-time store.
 */
package com.valdanix.staff.data.lbs.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.util.StringUtils;
import com.valdanix.staff.common.WifiParam;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.dto.StaffRealtimeDto;
import com.valdanix.staff.data.dto.lbs.req.BasicPoint;
import com.valdanix.staff.data.dto.lbs.req.StationGsm;
import com.valdanix.staff.data.dto.lbs.req.StationWifiGsm;
import com.valdanix.staff.data.dto.lbs.res.RestResultDto;
import com.valdanix.staff.data.lbs.cache.StationCache;
import com.valdanix.staff.data.lbs.cache.WifiCache;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 调用 LBS定位服务，加缓存。
 */
@Service
public class StationWifiConvertService {
    private static final Logger logger = LoggerFactory.getLogger(StationWifiConvertService.class);

    /**
     * Base address of the LBS service; URI is appended to it for each call.
     */
    @Value("${address.lbs}")
    private String lbsAddress;
    private static final String URI = "/vortexapi/rest/lbs/getPointForGsm";

    @Autowired
    private StaffRealtimeService staffRealtimeService;

    @Autowired
    private WifiCache wifiCache;
    @Autowired
    private StationCache stationCache;

    private RestTemplate restTemplate;
    /**
     * These constants record which cache a convert call used, so the result is written back to
     * that same cache.
     */
    private static final Integer WIFI = 1;
    private static final Integer STATION = 2;

    @PostConstruct
    void init() {
        restTemplate = new RestTemplate();
        // The interceptor sets the content type of every response to JSON, so RestTemplate parses
        // the body into RestResultDto whatever content type the service declares.
        restTemplate.setInterceptors(Collections.singletonList(
                new ClientHttpRequestInterceptor() {
                    @Override
                    public ClientHttpResponse intercept(HttpRequest request,
                                                        byte[] body, ClientHttpRequestExecution execution)
                            throws IOException {
                        ClientHttpResponse response = execution.execute(request,
                                body);
                        response.getHeaders()
                                .setContentType(MediaType.APPLICATION_JSON);
                        return response;
                    }
                }));
    }


    public double[] convert(String deviceId, int mcc, int mnc, int stationNum, List<Map> stationParams
            , int wifiNum, List<Map> wifiParams) {
        //1 先去缓存里 根据 基站和wifi数据获取的数据，查询，判断数据是否在缓存内，若缓存内没有 则调用 lbs接口
        int type = STATION;
        String key;
        // Only one cache is checked. When wifi readings exist, the station readings are ignored
        // for the lookup, though both are still sent to the service on a cache miss.
        if (wifiParams != null && wifiParams.size() > 0) {//优先判断wifi
            type = WIFI;
            key = getWifiKey(wifiParams);
            Map<String, Object> map = wifiCache.get(key);
            if (map != null) {
                //判断缓存里面数据是否匹配
                boolean isMatch = true;
                // A cache hit needs every current MAC's signal to be within 10% of the cached
                // value. For example, cached -60 and current -65 give a rate of -5/-60 ≈ 0.083 and
                // match, while -70 gives ≈ 0.167, which forces a new request whose answer
                // overwrites the entry.
                for (Map<String, Object> wifiParam : wifiParams) {
                    String mac = wifiParam.get("mac").toString();
                    Integer signalIntensity = Integer.parseInt(wifiParam.get("signalIntensity").toString());

                    Integer cachedRx = Integer.parseInt(map.get(mac).toString());
                    if (!match(signalIntensity, cachedRx)) {
                        isMatch = false;
                        break;
                    }
                }
                if (isMatch) {
                    double lon = Double.parseDouble(map.get("lon").toString());
                    double lat = Double.parseDouble(map.get("lat").toString());
                    return new double[]{lon, lat};
                }
            }
        } else if (stationParams != null && stationParams.size() > 0) {
            key = getStationKey(mnc, mcc, stationParams);
            // Station entries are returned without a signal check because the signal values are
            // already part of the key.
            double[] lonlat = stationCache.getLonLat(key);
            if (lonlat != null) {
                return lonlat;
            }
        } else {
            // With neither wifi nor station readings there is nothing to locate, so null is
            // returned before any request is made.
            return null;
        }
        //2 准备数据
        if (stationParams == null) {
            // Empty lists let the loops below run without null checks. key is always set at this
            // point, because the third branch has already returned.
            stationParams = Collections.emptyList();
        }
        if (wifiParams == null) {
            wifiParams = Collections.emptyList();
        }
        StationWifiGsm reqParam = new StationWifiGsm();

        Map<String, Object> params = Maps.newHashMap();
        params.put("deviceId", deviceId);
        reqParam.setParams(params);

        reqParam.setLastPoint(getLastPoint(deviceId));//获取上次坐标存入
        // stationNum is counted from the list, while wifiNum is passed on as the device reported
        // it.
        reqParam.setStationNum(stationParams.size());
        List<StationGsm> stationList = Lists.newArrayList();
        StationGsm station = null;
        for (Map param : stationParams) {
            station = new StationGsm();
            station.setMcc(mcc);
            station.setMnc(mnc);
            // A missing lac, cid or rx becomes the string "null" and fails to parse. The exception
            // leaves convert, and nothing is cached.
            station.setLac(Integer.valueOf(String.valueOf(param.get("lac"))));
            station.setCellId(Long.valueOf(String.valueOf(param.get("cid"))));
            station.setSignalStrength(Integer.valueOf(String.valueOf(param.get("rx"))));
            stationList.add(station);
        }
        reqParam.setStationList(stationList);

        reqParam.setWifiNum(wifiNum);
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

        //3 调用lbs接口
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        HttpEntity httpEntity = new HttpEntity(reqParam, headers);
        String url = lbsAddress + URI;
        RestResultDto resultDto = restTemplate.postForObject(url, httpEntity, RestResultDto.class);
        // A non-success result is logged and returns null, and neither cache is changed.
        if (!(RestResultDto.RESULT_SUCC == resultDto.getResult())) {
            logger.error("invoke error: url[{}] result[{}] exception[{}]", url
                    , resultDto.getResult(), resultDto.getException());
            return null;
        }
        double[] result;
        Object data = resultDto.getData();
        // A successful response whose data is not a map returns {0, 0}, and that value is not
        // cached.
        if (data != null && (data instanceof Map)) {
            Map dataMap = (Map) data;
            result = new double[]{
                    Double.parseDouble(String.valueOf(dataMap.get("longitude"))),
                    Double.parseDouble(String.valueOf(dataMap.get("latitude")))
            };
        } else {
            return new double[]{0d, 0d};
        }
        //4 根据wifi或station更新 缓存
        if (type == WIFI) {
            Map<String, Object> wifiData = Maps.newHashMap();
            wifiData.put("lon", result[0]);
            wifiData.put("lat", result[1]);
            for (Map param : wifiParams) {
                String mac = param.get("mac").toString();
                String signalIntensity = param.get("signalIntensity").toString();
                wifiData.put(mac, signalIntensity);
            }
            wifiCache.put(key, wifiData);
        } else if (type == STATION) {
            Map<String, Object> dataMap = Maps.newHashMap();
            dataMap.put("lon", result[0]);
            dataMap.put("lat", result[1]);
            stationCache.put(key, dataMap);
        }
        return result;
    }

    /**
     * Compares the relative signal change with the cached value. A cached 0 only matches an exact
     * 0, which avoids dividing by zero; otherwise |rx - cachedRx| / |cachedRx| must be below 0.1.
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
     * Each station becomes its cid, lac and rx joined together. The entries are sorted so that
     * station order in the message does not change the key, then prefixed with mnc and mcc. For
     * example, mnc 1, mcc 2 and stations (cid 30, lac 4, rx 5) and (cid 10, lac 6, rx 7) give 12,
     * then 1067, then 3045, which makes 1210673045.
     */
    private String getStationKey(int mnc, int mcc, List<Map> stationParams) {
        List<String> list = Lists.newArrayList();
        for (Map param : stationParams) {
            StringBuilder sb = new StringBuilder();
            list.add(sb.append(param.get("cid").toString())
                    .append(param.get("lac").toString())
                    .append(param.get("rx")).toString());
        }
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(mnc)).append(String.valueOf(mcc));
        for (String str : list) {
            sb.append(str);
        }
        String key = sb.toString();
        return key;
    }

    /**
     * The wifi key is the sorted MACs joined together, so it ignores scan order and signal
     * strength; signals are checked separately against the cached entry.
     */
    private String getWifiKey(List<Map> params) {
        List<String> macs = Lists.newArrayList();
        for (Map param : params) {
            macs.add(param.get("mac").toString());
        }
        Collections.sort(macs);
        StringBuilder sb = new StringBuilder();
        for (String mac : macs) {
            sb.append(mac);
        }
        String key = sb.toString();
        return key;
    }

    /**
     * Returns null when the device has no real-time record or either coordinate is blank, and the
     * request then carries no last point. A non-numeric coordinate string makes parseDouble throw.
     */
    private BasicPoint getLastPoint(String deviceId) {
        StaffRealtimeDto realtimeData = staffRealtimeService.getRealtimeData(deviceId);
        if (realtimeData == null) {
            return null;
        }
        String lng = realtimeData.getLng();
        String lat = realtimeData.getLat();
        if (StringUtils.isBlank(lng) || StringUtils.isBlank(lat)) {
            return null;
        }
        BasicPoint point = new BasicPoint();
        point.setLongitude(Double.parseDouble(lng));
        point.setLatitude(Double.parseDouble(lat));
        return point;
    }
}
