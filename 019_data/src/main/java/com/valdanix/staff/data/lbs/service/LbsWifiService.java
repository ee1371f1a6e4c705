/*
 * Turns a device message's station and Wi-Fi readings into a longitude and latitude. It reads mcc,
 * mnc, stationParams and wifiParams from the message, then routes to the CDMA converter when
 * stationNetworkStandard is "cdma" (any case) and to the general converter otherwise. Missing
 * readings fall back to zero or empty lists, and a converter returning null leaves the position at
 * 0,0.
 */
package com.valdanix.staff.data.lbs.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.dto.Result;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LbsWifiService implements ILbsWifiService {

    private static Logger logger = LoggerFactory.getLogger(LbsWifiService.class);

    @Autowired
    private StationWifiConvertService convertService;

    @Autowired
    private CdmaStationWifiConvertService cdmaConvertService;

    @Override
    public Result getLonLatOfLbsWifi(DeviceMsg iMsg) {
        try {
            double[] lonLat = getLonLat(iMsg);
            Map<String, Object> map = Maps.newHashMap();
            // Keys lng and lat match the names the realtime save checks.
            map.put("lng", lonLat[0]);
            map.put("lat", lonLat[1]);
            return Result.newSuccess(map);

        } catch (Exception e) {
            logger.error("getLonLatOfLbsWifi error:" + e.toString(), e);
            return Result.newFaild(e.toString());
        }
    }

    /**
     * Returns {lon, lat}, defaulting to {0,0} when the converter has no result.
     */
    public double[] getLonLat(IMsg msg) {
        String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
        double lon = 0, lat = 0;
        int mcc = 0, mnc = 0;
        List<Map> stationParams = Lists.newArrayList();
        List<Map> wifiParams = Lists.newArrayList();

        try {
            Object param = msg.get("mcc");
            if (param != null) {
                // Parses the string form, so numbers and numeric strings both work; anything else
                // throws and is wrapped below.
                mcc = Integer.parseInt(msg.get("mcc").toString());
            }
            param = msg.get("mnc");
            if (param != null) {
                mnc = Integer.parseInt(msg.get("mnc").toString());
            }
            param = msg.get("stationParams");
            if (param != null) {
                // Unchecked cast: the list elements are only checked when the converter reads
                // their keys.
                stationParams = (List<Map>) param;
            }
            param = msg.get("wifiParams");
            if (param != null) {
                wifiParams = (List<Map>) param;
            }

            boolean isCdma = isCdma(msg);

            // Only the general converter receives mnc; the CDMA path builds stations from sid, nid
            // and bid instead.
            if (!isCdma) {
                double[] coor = convertService.convert(deviceId, mcc, mnc, stationParams, wifiParams);
                if (coor != null) {
                    lon = coor[0];
                    lat = coor[1];
                }
            } else {
                double[] coor = cdmaConvertService.convert(deviceId, mcc, stationParams, wifiParams);
                if (coor != null) {
                    lon = coor[0];
                    lat = coor[1];
                }
            }
        } catch (Exception e) {
            logger.error("基站WIFI定位解析错误:" + e.getMessage(), e);
            // Wrapping keeps the logged cause while letting callers handle a single unchecked
            // type.
            throw new RuntimeException(e);
        }
        return new double[]{lon, lat};
    }

    /**
     * True only for a non-blank value equal to "cdma" ignoring case, such as "CDMA"; null, blank
     * or other standards fall back to the general converter.
     */
    private boolean isCdma(IMsg msg) {
        Object param = msg.get("stationNetworkStandard");
        if (param == null) {
            return false;
        }

        String str = param.toString();
        if (StringUtils.isBlank(str)) {
            return false;
        }

        if (!"cdma".equalsIgnoreCase(str)) {
            return false;
        }

        return true;
    }
}
