/*
 * Turns a raw Kafka value into stored heartbeat records. The JSON is parsed as a CacheMsgWrap and
 * its IMsg is taken out. The message tag is split into business data types. For the staff
 * heartbeat type, HearBeatProcessService fills a parameter map, which is converted to a
 * HeartBeatDto and saved through IHeartBeatService. A null wrapper, message or tag causes the
 * message to be dropped.
 */
package com.valdanix.staff.record.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.staff.data.common.service.IHeartBeatService;
import com.valdanix.staff.data.common.util.BusinessDataEnumSetSplitter;
import com.valdanix.staff.data.common.util.MsgUtil;
import com.valdanix.staff.data.dto.HeartBeatDto;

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
    private HearBeatProcessService hearBeatProcessService;
    @Autowired
    private IHeartBeatService heartBeatService;

    public void handle(String topic, String jsonMsg) {
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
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
     * 消息分发处理
     */
    private void handle(IMsg iMsg) {
        Object tag = iMsg.getTag();
        if (tag == null) {
            // An untagged message is dropped without logging, unlike the two null checks above.
            return;
        }

        //数据类型分发
        Set<BusinessDataEnum> en_set = BusinessDataEnumSetSplitter.getBusinessDataEnumSet(tag.toString());
        for (BusinessDataEnum en : en_set) {
            // A fresh map per type keeps fields filled for one type out of the next.
            Map<String, Object> businessParamMap = Maps.newHashMap();
            //业务规整处理

            if (en == BusinessDataEnum.STAFF_HEART_BEAT) {
                hearBeatProcessService.process(iMsg, businessParamMap);
            }

            // Only STAFF_HEART_BEAT fills the map, so other types leave it empty and nothing is
            // saved for them.
            if (businessParamMap != null && businessParamMap.size() != 0) {
                //保存
                processBusinessData(iMsg, en, businessParamMap);
            }
        }
    }

    public void processBusinessData(IMsg iMsg, BusinessDataEnum en, Map<String, Object> businessParamMap) {
        if (MapUtils.isEmpty(businessParamMap)) {
            return;
        }
        // The device key joins type and id with no separator, so type "STAFF" and id "12" give
        // "STAFF12".
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
        try {
            Long time = System.currentTimeMillis();
            // The map always becomes a HeartBeatDto, whatever en is; en is only used in the debug
            // log.
            HeartBeatDto heartBeatDto = MsgUtil.get(deviceId, businessParamMap, HeartBeatDto.class);
            heartBeatService.add(heartBeatDto);
            LOGGER.debug("[{}] save cost[{}]",en.name(), System.currentTimeMillis()-time);
        } catch (Exception e) {
            // Save errors are logged and swallowed, so the calling consumer still treats the
            // record as handled.
            LOGGER.error("save to db error:"+e.toString(), e);
        }
    }
}
