/*
 * Turns raw device messages into business data. handleMessage unwraps the JSON into an IMsg, and
 * processMsg splits the message tag into business types and builds a parameter map for each.
 * processBusinessData then publishes each map and stores it as history and as real-time data. Only
 * the STAFF_LBS_WIFI type yields parameters here, and it is relabelled STAFF_GPS so the rest of
 * the chain treats a wifi or station fix like a GPS point.
 */
package com.valdanix.staff.data.lbs;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.service.AbstractMessageListener;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.DmsTopics;
import com.valdanix.staff.data.common.model.GpsLog;
import com.valdanix.staff.data.common.service.GpsService;
import com.valdanix.staff.data.common.service.IProcessService;
import com.valdanix.staff.data.common.service.MpsService;
import com.valdanix.staff.data.common.service.PastDataService;
import com.valdanix.staff.data.common.service.StaffRealtimeService;
import com.valdanix.staff.data.common.util.BusinessDataEnumSetSplitter;
import com.valdanix.staff.data.lbs.process.LbsWifiProcessService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StaffLbsDataService extends AbstractMessageListener {

    public static final Logger LOGGER = LoggerFactory.getLogger(StaffLbsDataService.class);

    @Resource(name = LbsWifiProcessService.BEAN_NAME)
    private IProcessService lbsWifiProcessService;

    @Autowired
    private MpsService mpsService;

    @Autowired
    private PastDataService pastDataService;

    @Autowired
    private GpsService gpsService;

    @Autowired
    private StaffRealtimeService staffRealtimeService;

    @PostConstruct
    private void init() {
        List<String> topics = Lists.newArrayList();
        topics.add(DmsTopics.getTopicByDeviceType("XMZZZ"));
        topics.add(DmsTopics.getTopicByDeviceType("PEIQI"));
        topics.add(DmsTopics.getTopicByDeviceType("SJTCW"));
    }

    @Override
    protected void handleMessage(String topic, String jsonMsg) {
        LOGGER.info("received published msg.  topic:{}\n{}", topic, jsonMsg);

        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        // A message that does not parse to a wrapper, or a wrapper without an inner message, is
        // logged and dropped, and nothing is published or saved.
        if (wrap == null) {
            LOGGER.error("received msg is not CacheMsgWrap type");
            return;
        }

        IMsg msg = wrap.getMsg();
        if (msg == null) {
            LOGGER.error("received DeviceMessage is null");
            return;
        }

        processMsg(msg);
    }

    private void processMsg(IMsg iMsg) {
        Object tag = iMsg.getTag();
        // A message without a tag has no business types and is ignored.
        if (tag == null) {
            return;
        }
        Map<String, Object> businessParamMap = null;
        Set<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumSetSplitter.getBusinessDataEnumSet(tag.toString());
        // Each business type in the tag is handled on its own. A type that produces an empty map
        // is skipped, so a type without a case in getBusinessParamMap never publishes or saves
        // anything.
        for (BusinessDataEnum en : businessDataEnumSet) {
            businessParamMap = getBusinessParamMap(iMsg, en);
            if (businessParamMap == null || businessParamMap.size() == 0) {
                continue;
            }
            // The relabelling comes after the map is built because getBusinessParamMap picks its
            // processor by the original STAFF_LBS_WIFI value, while publishing and saveHistory
            // work with STAFF_GPS.
            if (en == BusinessDataEnum.STAFF_LBS_WIFI) {
                en = BusinessDataEnum.STAFF_GPS;
            }
            processBusinessData(iMsg, en, businessParamMap);
        }
    }

    private void processBusinessData(IMsg iMsg, BusinessDataEnum en, Map<String, Object> businessParamMap) {
        if (MapUtils.isEmpty(businessParamMap)) {
            return;
        }
        // Publishing sits outside the try, so an exception from it reaches the caller, while save
        // errors are only logged. If saveHistory throws, saveRealTime is skipped, but the message
        // has already been published.
        mpsService.publish(iMsg, en, businessParamMap);
        try {
            saveHistory(iMsg, en, businessParamMap);
            saveRealTime(iMsg, en, businessParamMap);
        } catch (Exception e) {
            LOGGER.error("save to db error:" + e.toString(), e);
        }
    }

    /**
     * save real time data.
     */
    private void saveRealTime(IMsg iMsg, BusinessDataEnum en, Map<String, Object> savedParamMap) {
        // The real-time key is the device type followed by the device id; for example, type PEIQI
        // and id 123 give PEIQI123. saveHistory builds the same key.
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
        staffRealtimeService.save(deviceId, savedParamMap);
    }

    /**
     * save past data.
     */
    private void saveHistory(IMsg iMsg, BusinessDataEnum en, Map<String, Object> businessParamMap) {
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
        // Only STAFF_GPS is written to history; other types are published and saved as real-time
        // data only.
        switch (en) {
            case STAFF_GPS:
                GpsLog gpsLog = GpsLog.getFromMap(deviceId, businessParamMap);
                gpsLog.setCreateTime(new Date(System.currentTimeMillis()));    // 将消息入库时间作为 创建时间
                gpsService.save(gpsLog);
                break;
            default:
                break;
        }

    }

    private Map<String, Object> getBusinessParamMap(IMsg iMsg, BusinessDataEnum en) {
        // A fresh map on each call keeps parameters from one business type out of another; an
        // unhandled type gets the map back empty.
        Map<String, Object> businessParamMap = Maps.newHashMap();
        switch (en) {
            case STAFF_LBS_WIFI:
                lbsWifiProcessService.process(iMsg, businessParamMap);
                break;
            default:
                break;
        }
        return businessParamMap;
    }
}
