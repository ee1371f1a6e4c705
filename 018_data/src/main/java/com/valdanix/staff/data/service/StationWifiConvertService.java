package com.valdanix.staff.data.service;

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
 * 基站位置接口转换
 */
@Service
public class StationWifiConvertService {
    private static final Logger logger = LoggerFactory.getLogger(StationWifiConvertService.class);

    @Value("${address.lbs}")
    private String lbsAddress;

    private static final String URI = "/vortexapi/rest/lbs/getPointForGsm";

    @Autowired
    private StaffRealtimeService staffRealtimeService;

    private RestTemplate restTemplate;

    @PostConstruct
    void init() {
        restTemplate = new RestTemplate();
        // Without this, the JSON body arrives with a plain-text content type, no JSON converter
        // matches it, and postForObject cannot build a RestResultDto. Forcing the type on every
        // response lets the body be parsed.
        restTemplate.setInterceptors(Collections.singletonList(new ClientHttpRequestInterceptor() {
            @Override
            public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
                ClientHttpResponse response = execution.execute(request, body);
                // 头部返回的是纯文本的json格式
                response.getHeaders().setContentType(MediaType.APPLICATION_JSON);
                return response;
            }
        }));
    }

    /**
     * @param deviceId     设备编号
     * @param mcc          移动国际码,
     * @param mnc          移动网络编号
     * @param stationNum   基站数
     * @param stationParams 基站参数(其中每个参数包括lac,rx,cid)
     * @param wifiNum      无线网络数
     * @param wifiParams   wifi网络及信号强度(其中每个参数包括ssid,mac,signalIntensity)
     * @return location(经度，纬度)
     */
    public double[] convert(String deviceId, int mcc, int mnc, int stationNum,
                            List<Map> stationParams, int wifiNum, List<Map> wifiParams) {
        StationWifiGsm reqParam = new StationWifiGsm();
        Map<String, Object> params = Maps.newHashMap();
        params.put("deviceId", deviceId);
        reqParam.setParams(params);
        // This is null when the device has no realtime record or no stored coordinates; the
        // request is still sent.
        reqParam.setLastPoint(getLastPoint(deviceId));

        // The station count comes from the list size, not the stationNum argument.
        reqParam.setStationNum(stationParams.size());
        List<StationGsm> stationList = Lists.newArrayList();
        StationGsm station = null;
        for (Map param : stationParams) {
            station = new StationGsm();
            station.setMcc(mcc);
            station.setMnc(mnc);
            // String.valueOf accepts numbers or numeric strings alike. A missing key becomes
            // "null" and throws NumberFormatException.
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
            // A missing ssid, mac or signalIntensity key throws NullPointerException here.
            wifiParam.setSsid(param.get("ssid").toString());
            wifiParam.setMac(param.get("mac").toString());
            wifiParam.setSignalStrength(Integer.parseInt(param.get("signalIntensity").toString()));
            wifiList.add(wifiParam);
        }
        reqParam.setWifiList(wifiList);

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        HttpEntity<StationWifiGsm> httpEntity = new HttpEntity<>(reqParam, headers);

        String url = lbsAddress + URI;
        RestResultDto resultDto = restTemplate.postForObject(url, httpEntity, RestResultDto.class);
        // Any result other than success is logged and yields null, so callers must handle a null
        // location.
        if (RestResultDto.RESULT_SUCC != resultDto.getResult()) {
            logger.error("invoke error: url[{}] result[{}] exception[{}]", url, resultDto.getResult(),
                    resultDto.getException());
            return null;
        }
        Object data = resultDto.getData();
        // Only a map payload is read. Any other type, or no data, gives null.
        if (data != null && data instanceof Map) {
            Map dataMap = (Map) data;
            // The order is longitude first, then latitude. A missing key parses "null" and throws
            // NumberFormatException.
            return new double[]{Double.parseDouble(String.valueOf(dataMap.get("longitude"))),
                    Double.parseDouble(String.valueOf(dataMap.get("latitude")))};
        }
        return null;
    }

    /**
     * 上一次终端上传的位置信息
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
