/*
 * Turns Kafka JSON messages into business data for one device and sends that data three ways. Each
 * business type is published to the MPS queue and saved as history, and the fields of all types
 * are merged into one realtime cache update. newTime keeps the last GPS timestamp per device so
 * that repeats can be dropped.
 */
package com.valdanix.staff.data.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;
import com.valdanix.staff.data.common.util.BusinessDataEnumSetSplitter;
import com.valdanix.staff.data.config.PositionSaveConfig;

import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataHandler.class);

    @Autowired
    private PositionSaveConfig positionSaveConfig;

    @Autowired
    private TransDataService transDataService;

    @Autowired
    private HistoryDataServive historyDataServive;

    @Autowired
    private IMpsApiService mpsApiService;

    @Autowired
    private RealtimeCacheService realTimeService;

    /**
     * 处理从kafka过来的业务数据
     */
    public void handle(String topic, String jsonMsg) {
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        // A message that parses to null or holds no inner message is logged and dropped.
        if (wrap == null) {
            LOGGER.error("received msg is not CacheMsgWrap type");
            return;
        }

        IMsg msg = wrap.getMsg();
        if (msg == null) {
            LOGGER.error("received DeviceMessage is null");
            return;
        }
        handle(msg);
    }

    /**
     * 消息转换为业务数据
     */
    private void handle(IMsg iMsg) {
        Object tag = iMsg.getTag();
        if (tag == null) {
            return;
        }

        // Type and id are joined with no separator; data2PublishedMsg splits the key back at the
        // fifth character.
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();

        Map<String, Object> businessParamMap = null;
        Map<String, Object> realtimeMap = Maps.newHashMap();
        // The tag is turned into a set of business types, and each one is converted and handled in
        // turn.
        Set<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumSetSplitter.getBusinessDataEnumSet(tag.toString());
        for (BusinessDataEnum en : businessDataEnumSet) {
            businessParamMap = transDataService.getBusinessParamMap(iMsg, en);
            if (businessParamMap == null || businessParamMap.size() == 0) {
                continue;
            }

            boolean newTime = true;
            if (en == BusinessDataEnum.STAFF_GPS && positionSaveConfig.isDiscardSameTime()) {
                newTime = newTime(deviceId, businessParamMap);
                if (!newTime) {
                    LOGGER.warn("STAFF_GPS, same time. deviceId[{}] {}", deviceId, iMsg);
                    // The repeated GPS entry is not published, saved or merged into the realtime
                    // update.
                    continue;
                }
            }

            // Later types overwrite same-named fields from earlier ones.
            realtimeMap.putAll(businessParamMap);

            processBusinessData(iMsg, en, businessParamMap);
        }

        if (realtimeMap.size() > 0) {
            // Written once per message, and not at all when every type was empty or dropped.
            realTimeService.save(deviceId, realtimeMap);
        }
    }

    private final Map<String, Long> timeMap = Maps.newHashMap();

    private boolean newTime(String deviceId, Map<String, Object> paramMap) {
        // A missing timestamp throws here. The time is stored even when it repeats, so timestamps
        // 1000, 1000, 2000 give true, false, true.
        long time = Long.parseLong(paramMap.get("timestamp").toString());
        boolean ret = false;
        Long preTime = timeMap.get(deviceId);
        if (preTime == null) {
            ret = true;
        } else if (preTime != time) {
            ret = true;
        }
        timeMap.put(deviceId, time);

        return ret;
    }

    public void processBusinessData(IMsg iMsg, BusinessDataEnum en, Map<String, Object> businessParamMap) {
        if (MapUtils.isEmpty(businessParamMap)) {
            return;
        }

        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();

        long time = System.currentTimeMillis();
        // An exception from publishing reaches the caller, while a failing history save below is
        // only logged.
        mpsApiService.putToQueue(data2PublishedMsg(deviceId, en, businessParamMap));
        LOGGER.debug("[{}] publish cost[{}]", en.name(), System.currentTimeMillis() - time);

        try {
            time = System.currentTimeMillis();
            historyDataServive.save(deviceId, en, businessParamMap);
            LOGGER.debug("[{}] save cost[{}]", en.name(), System.currentTimeMillis() - time);
        } catch (Exception e) {
            LOGGER.error("save to db error:" + e.toString(), e);
        }
    }

    /**
     * {@link MyMsg}
     * 数据转换为MyMsg
     */
    private MyMsg data2PublishedMsg(String deviceId, Object tag, Map<String, Object> params) {
        MyMsg myMsg = new MyMsg();

        // A key shorter than five characters makes substring throw.
        myMsg.setSourceDeviceType(deviceId.substring(0, 5));
        myMsg.setSourceDeviceId(deviceId.substring(5));
        myMsg.setTag(tag);
        myMsg.setParams(params);

        return myMsg;
    }
}
