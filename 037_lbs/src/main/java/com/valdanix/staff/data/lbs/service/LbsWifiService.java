/*
 * Computes a device's longitude and latitude from one message holding cell-station and WiFi
 * readings. It reads counts and parameter lists from the message, hands them to the injected
 * convert service, and returns the result as a two-element array. The class is registered as both
 * a Dubbo service and a Spring bean.
 */
package com.valdanix.staff.data.lbs.service;

import com.alibaba.dubbo.config.annotation.Service;
import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.service.IStaffLbsService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Service
@org.springframework.stereotype.Service
public class LbsWifiService implements IStaffLbsService {
    private static Logger logger = LoggerFactory.getLogger(LbsWifiService.class);

    @Autowired
    StationWifiConvertService convertService;

    public double[] getLonLatOfLbsWifi(IMsg msg) {
        // The device key is the source type followed directly by the source id, with no separator.
        String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();

        double lon = 0d;
        double lat = 0d;
        try {
            // A missing key or a non-numeric value throws here and ends up in the catch below.
            int stationNum = Integer.parseInt(msg.get("stationNumber").toString());
            int mcc = Integer.parseInt(msg.get("mcc").toString());
            int mnc = Integer.parseInt(msg.get("mnc").toString());

            List<Map> stationParams = (List<Map>) msg.get("stationParams");

            int wifiNum = Integer.parseInt(msg.get("wifiNumber").toString());
            List<Map> wifiParams = (List<Map>) msg.get("wifiParams");
            double[] coor = convertService.convert(deviceId, mcc, mnc, stationNum, stationParams
                    , wifiNum, wifiParams);
            // A null result from the converter yields {0, 0} instead of an error.
            if (coor != null) {
                lon = coor[0];
                lat = coor[1];
            }
        } catch (Exception e) {
            logger.warn("基站WIFI定位解析错误:[{}] ", e.getMessage());
            // Parse or conversion failures are logged and then rethrown unchecked, so callers
            // never get the zero fallback for bad input.
            throw new RuntimeException(e);
        }

        return new double[]{lon, lat};
    }


}
