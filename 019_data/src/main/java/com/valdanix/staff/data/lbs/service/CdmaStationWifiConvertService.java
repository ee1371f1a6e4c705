/*
 * Resolves a position for CDMA devices by posting the device's stations to a remote LBS endpoint.
 * The request carries the device's last realtime point, the station count and one station per
 * input map built from its sid, nid and bid. The reply's data map supplies longitude and latitude,
 * returned as a two-element array in that order.
 */
package com.valdanix.staff.data.lbs.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.common.util.StringUtils;
import com.valdanix.device.util.rest.RestTemplateUtils;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.dto.StaffRealtimeDto;
import com.valdanix.staff.data.dto.lbs.req.BasicPoint;
import com.valdanix.staff.data.dto.lbs.req.StationCdma;
import com.valdanix.staff.data.dto.lbs.req.StationWifiCdma;
import com.valdanix.staff.data.dto.lbs.res.RestResultDto;
import com.valdanix.staff.data.lbs.config.LbsAddressConfig;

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
public class CdmaStationWifiConvertService {

    private static final Logger logger = LoggerFactory.getLogger(CdmaStationWifiConvertService.class);

    @Autowired
    private LbsAddressConfig lbsAddrCfg;

    @Autowired
    private StaffRealtimeService staffRealtimeService;

    /**
     * Returns null when the remote result is not a success, {0,0} when it succeeds without a data
     * map, and otherwise {lng, lat}.
     */
    public double[] convert(String deviceId, int mcc, List<Map> stationParams, List<Map> wifiParams) {
        StationWifiCdma reqParam = new StationWifiCdma();

        // Null when no usable realtime point exists, so the request then carries no previous
        // point.
        reqParam.setLastPoint(getLastPoint(deviceId));

        reqParam.setStationNum(stationParams.size());

        List<StationCdma> stationList = Lists.newArrayList();
        StationCdma station = null;
        for (Map param : stationParams) {
            station = new StationCdma();
            // Every station gets the same mcc taken from the message, not a per-station value.
            station.setMcc(mcc);
            // A missing key becomes the string "null" and throws NumberFormatException, failing
            // the whole conversion.
            station.setSid(Integer.valueOf(String.valueOf(param.get("sid"))));
            station.setNid(Integer.valueOf(String.valueOf(param.get("nid"))));
            station.setBid(Integer.valueOf(String.valueOf(param.get("bid"))));
            // Signal strength is fixed at 0 for every station.
            station.setSignalStrength(0);
            stationList.add(station);
        }

        reqParam.setStationList(stationList);


        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        HttpEntity httpEntity = new HttpEntity(reqParam, headers);
        // The endpoint path is appended to the configured LBS base address.
        String url = lbsAddrCfg.getLbsAddr() + "/vortexapi/rest/lbs/getPointForCdma";
        RestResultDto resultDto = RestTemplateUtils.getInstance().postForObject(url, httpEntity, RestResultDto.class);
        // The caller treats null as no position and keeps its 0,0 defaults.
        if (!RestResultDto.RESULT_SUCC.equals(resultDto.getResult())) {
            logger.error("cdma convert, url[{}] invoke error: {}", url, JSON.toJSONString(resultDto));
            return null;
        }
        logger.info("cdma convert, deviceId[{}] result is: {}", deviceId, JSON.toJSONString(resultDto));

        Object data = resultDto.getData();

        double[] result;
        // Values are read through String.valueOf, so numbers or numeric strings both parse; a
        // missing key throws.
        if (data != null && data instanceof Map) {
            Map dataMap = (Map) data;
            result = new double[] {
                    Double.parseDouble(String.valueOf(dataMap.get("longitude"))),
                    Double.parseDouble(String.valueOf(dataMap.get("latitude")))};
        } else {
            // {0,0} falls below the 0.001 threshold in StaffLbsDataService, so the realtime save
            // drops the coordinates.
            result = new double[] {0.0, 0.0};
        }

        return result;
    }

    /**
     * Null when there is no realtime record or either coordinate is blank; non-numeric text throws
     * NumberFormatException.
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
