/*
 * Writes a location report's position into the business map, choosing the source by the gpsValid
 * flag. With a usable GPS fix, execute takes longitude and latitude from GpsService and the report
 * time from ParamMapUtil. Otherwise the message goes to the LbsWifiProcessService bean, which
 * fills the same lng, lat, gpsTime and timestamp keys. A separate helper builds an LbsWifiData
 * record from the station and WiFi fields and saves it through LbsWifiDataDao.
 */
package com.valdanix.staff.data.process.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.common.StationParam;
import com.valdanix.staff.common.WifiParam;
import com.valdanix.staff.data.common.service.GpsService;
import com.valdanix.staff.data.common.service.IProcessService;
import com.valdanix.staff.data.common.util.ParamMapUtil;
import com.valdanix.staff.data.dao.LbsWifiDataDao;
import com.valdanix.staff.data.model.LbsWifiData;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(GpsProcessService.BEAN_NAME)
public class GpsProcessService implements IProcessService {

    public static final  String   BEAN_NAME = "GpsProcessService";
    private static       Logger   logger    = LoggerFactory.getLogger(GpsProcessService.class);
    @Autowired
    private              GpsService      gpsService;
    @Autowired
    private              LbsWifiDataDao  lbsWifiDataDao;
    /**
     * Injected by bean name, so the fallback is exactly the LbsWifiProcessService bean and not
     * another IProcessService implementation.
     */
    @Resource(name = LbsWifiProcessService.BEAN_NAME)
    private              IProcessService lbsWifiProcessService;

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        String gpsValid = (String) iMsg.get("gpsValid");

        // a missing flag or "1" means the GPS fix is used, otherwise fall back to LBS/WiFi positioning
        if (gpsValid == null) {
            execute(iMsg, businessParamMap);
        } else {
            // The match is exact and case-sensitive, so "0", " 1" or any other string takes the
            // LBS/WiFi path.
            if (gpsValid.equals("1")) {
                execute(iMsg, businessParamMap);
            } else {
                lbsWifiProcessService.process(iMsg, businessParamMap);
            }
        }
    }

    private void execute(IMsg iMsg, Map<String, Object> businessParamMap) {

        // Mode "1" marks a GPS fix. LbsWifiProcessService writes "2" under this same key, so
        // consumers can tell the two sources apart.
        businessParamMap.put("locationMode", "1");

        // Index 0 holds the longitude and index 1 the latitude, which is how the two puts below
        // read them.
        double[] lonLat = gpsService.getLonLatOfGps(iMsg);

        businessParamMap.put("lng", lonLat[0]);
        businessParamMap.put("lat", lonLat[1]);

        long time = ParamMapUtil.parseWorldSeconds2Time(iMsg.getParams());

        businessParamMap.put("gpsTime", time);
        businessParamMap.put("timestamp", time);

        businessParamMap.put("gpsNum", iMsg.get("gpsNum"));
        businessParamMap.put("gpsMaxSignalLevel", iMsg.get("gpsMaxSignalLevel"));
        businessParamMap.put("gpsSpeed", iMsg.get("gpsSpeed"));
    }

    private void executeLbsWifiData(IMsg msg) {

        // 只有不为0，才处理
        int stationNum = Integer.parseInt(msg.get("stationNumber").toString());
        // Both counts go through toString and then parseInt. A missing key throws
        // NullPointerException and a non-numeric value throws NumberFormatException, before
        // anything is saved.
        int wifiNum = Integer.parseInt(msg.get("wifiNumber").toString());
        if (stationNum == 0 && wifiNum == 0) {
            return;
        }

        LbsWifiData lbsWifiData = new LbsWifiData();
        // 基站个数
        lbsWifiData.setStationNumber(stationNum);
        // wifi个数
        lbsWifiData.setWifiNumber(wifiNum);
        // 移动国家代码
        lbsWifiData.setMcc(Integer.parseInt(msg.get("mcc").toString()));
        // 移动网号
        lbsWifiData.setMnc(Integer.parseInt(msg.get("mnc").toString()));
        // 超时提前
        lbsWifiData.setGsmPing(Integer.parseInt(msg.get("gsmPing").toString()));
        // 当前基站的地区码
        lbsWifiData.setStationReginCode(Integer.parseInt(msg.get("stationReginCode").toString()));
        // 当前基站的编号
        lbsWifiData.setStationCode(Integer.parseInt(msg.get("stationCode").toString()));
        // 当前基站的信号强度
        lbsWifiData.setStationSignalLevel(Integer.parseInt(msg.get("stationSignalLevel").toString()));
        // The stored device id is the source device type joined directly to the device id, with no
        // separator between them.
        lbsWifiData.setDeviceId(msg.getSourceDeviceType() + msg.getSourceDeviceId());

        // worldSeconds must be a String of whole seconds. It is multiplied by 1000 for Date's
        // milliseconds, so "120" becomes 120000.
        Date worldTime = new Date(Long.parseLong((String) msg.get("worldSeconds")) * 1000L);
        lbsWifiData.setCreateTime(worldTime);

        List<WifiParam> wifiParams = (List<WifiParam>) msg.get("wifiParams");
        lbsWifiData.setWifiParams(wifiParams);

        List<StationParam> stationParams = (List<StationParam>) msg.get("stationParams");
        lbsWifiData.setStationParams(stationParams);

        logger.info("executeLbsWifiData, save lbs wifi data, deviceId = {}", msg.getSourceDeviceType() + msg.getSourceDeviceId());
        lbsWifiDataDao.save(lbsWifiData);
    }
}
