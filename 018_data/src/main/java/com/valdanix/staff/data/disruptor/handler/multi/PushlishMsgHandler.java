/*
 * Forwards each business item of a parsed device message to PublishMsgWorker, with parallel
 * instances splitting messages by device. Each instance builds a key from the source device type
 * and id. Only the instance that SeedUtil.calcSeed accepts unpacks DATA_LIST and passes the
 * message, the item's BusinessDataEnum type and its business map to the worker.
 */
package com.valdanix.staff.data.disruptor.handler.multi;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.disruptor.DisruptorProcessHandler;
import com.valdanix.staff.data.disruptor.event.ValueEvent;
import com.valdanix.staff.data.disruptor.handler.AbstractEventHandler;
import com.valdanix.staff.data.disruptor.worker.PublishMsgWorker;
import com.valdanix.staff.data.util.SeedUtil;
import com.valdanix.staff.data.util.SpringContextHolder;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushlishMsgHandler extends AbstractEventHandler {
    public static final String BEAN_NAME = "PushlishMsgHandler";
    private static final Logger LOGGER = LoggerFactory.getLogger(PushlishMsgHandler.class);

    private PublishMsgWorker publishMsgWorker;
    private int multiHandlerId = 0;
    private int multiHandlerInstanceNums = 0;

    public PushlishMsgHandler(int multiHandlerInstanceNums, int multiHandlerId) {
        this.multiHandlerId = multiHandlerId;
        this.multiHandlerInstanceNums = multiHandlerInstanceNums;

        // Fetched from SpringContextHolder at construction rather than injected, so the Spring
        // context must be running first.
        this.publishMsgWorker = SpringContextHolder.getBean(PublishMsgWorker.class);
    }


    @Override
    protected void proccess(ValueEvent event) {
        Map<String, Object> paramMap = (Map<String, Object>) event.getValue();
        IMsg msg = (IMsg) paramMap.get(DisruptorProcessHandler.MSG);

        String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
        if (SeedUtil.calcSeed(deviceId, multiHandlerInstanceNums, multiHandlerId)) {
            List<Map<String, Object>> datalist = (List<Map<String, Object>>) paramMap.get(DisruptorProcessHandler.DATA_LIST);
            // A null or empty list returns early; otherwise items are published in list order.
            if(datalist == null || datalist.size() == 0) {
                return;
            }

            for(Map<String, Object> data:datalist) {
                Long start = System.currentTimeMillis();
                // A value of another type under TYPE or BUSINESS_MAP fails the cast. The base
                // class logs it, and the remaining items of this event are skipped.
                BusinessDataEnum en = (BusinessDataEnum) data.get(DisruptorProcessHandler.TYPE);
                Map<String, Object> params = (Map<String, Object>) data.get(DisruptorProcessHandler.BUSINESS_MAP);
                publishMsgWorker.put(msg, en, params);
                LOGGER.info("{},pushlishMsg cost : {}", multiHandlerId, System.currentTimeMillis()-start);
            }
        }
    }
}
