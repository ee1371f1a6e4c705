/*
 * Fills the business parameter map for a wifi or station location message: it resolves coordinates
 * through LbsWifiService and takes the fix time from the message parameters.
 */
package com.valdanix.staff.data.lbs.process;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.common.service.IProcessService;
import com.valdanix.staff.data.common.util.ParamMapUtil;
import com.valdanix.staff.data.lbs.service.LbsWifiService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(LbsWifiProcessService.BEAN_NAME)
public class LbsWifiProcessService implements IProcessService {
    public final static String BEAN_NAME = "LbsWifiProcessService";
    private static Logger logger = LoggerFactory.getLogger(LbsWifiProcessService.class);

    @Autowired
    private LbsWifiService lbsWifiService;

    @Override
    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {
        businessParamMap.put("locationMode", "2");
        // Index 0 of the coordinate pair is longitude and index 1 is latitude, matching the lng
        // and lat keys.
        double[] lonLat = lbsWifiService.getLonLat(iMsg);
        businessParamMap.put("lng", lonLat[0]);
        businessParamMap.put("lat", lonLat[1]);

        // gpsTime and timestamp both get the time parsed from the message parameters, not the time
        // the message arrived.
        long time = ParamMapUtil.parseWorldSeconds2Time(iMsg.getParams());
        businessParamMap.put("gpsTime", time);
        businessParamMap.put("timestamp", time);
    }

}
