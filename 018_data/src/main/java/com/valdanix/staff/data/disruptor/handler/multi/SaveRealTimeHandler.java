/*
 * Updates per-device realtime state from parsed device messages, with parallel instances splitting
 * messages by device key. Only the instance that SeedUtil.calcSeed accepts for the type-plus-id
 * key walks DATA_LIST. Of its items, only SOS, clock, GPS and heart-rate ones are saved, by
 * passing their business map to StaffRealtimeLocalCacheService.save.
 */
package com.valdanix.staff.data.disruptor.handler.multi;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.disruptor.DisruptorProcessHandler;
import com.valdanix.staff.data.disruptor.event.ValueEvent;
import com.valdanix.staff.data.disruptor.handler.AbstractEventHandler;
import com.valdanix.staff.data.service.StaffRealtimeLocalCacheService;
import com.valdanix.staff.data.util.SeedUtil;
import com.valdanix.staff.data.util.SpringContextHolder;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveRealTimeHandler extends AbstractEventHandler {
    public static final String BEAN_NAME = "SaveRealTimeHandler";
    private static final Logger LOGGER = LoggerFactory.getLogger(SaveRealTimeHandler.class);

    private StaffRealtimeLocalCacheService realTimeService;
    private int multiHandlerId = 0;
    private int multiHandlerInstanceNums = 0;

    public SaveRealTimeHandler(int multiHandlerInstanceNums, int multiHandlerId) {
        this.multiHandlerId = multiHandlerId;
        this.multiHandlerInstanceNums = multiHandlerInstanceNums;
        // Fetched from SpringContextHolder at construction rather than injected.
        this.realTimeService = SpringContextHolder.getBean(StaffRealtimeLocalCacheService.class);
    }

    @Override
    protected void proccess(ValueEvent event) {
        Map<String, Object> paramMap = (Map<String, Object>) event.getValue();
        IMsg msg = (IMsg) paramMap.get(DisruptorProcessHandler.MSG);

        String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
        if (SeedUtil.calcSeed(deviceId, multiHandlerInstanceNums, multiHandlerId)) {
            List<Map<String, Object>> datalist = (List<Map<String, Object>>) paramMap.get(DisruptorProcessHandler.DATA_LIST);
            if(datalist == null || datalist.size() == 0) {
                return;
            }

            for(Map<String, Object> data:datalist) {
                BusinessDataEnum en = (BusinessDataEnum) data.get(DisruptorProcessHandler.TYPE);
                // Switching on a null type throws NullPointerException. The base class logs it,
                // and the rest of the list for this event is not processed.
                switch (en) {
                    case STAFF_SOS:
                    case STAFF_CLOCK:
                    case STAFF_GPS:
                    case STAFF_HEART_RATE:
                        Long start = System.currentTimeMillis();
                        Map<String, Object> params = (Map<String, Object>) data.get(DisruptorProcessHandler.BUSINESS_MAP);
                        // Unlike history saving, only the business map is passed, not the item's
                        // type.
                        realTimeService.save(deviceId, params);
                        LOGGER.info("{},saveRealTimeData cost : {}", multiHandlerId, System.currentTimeMillis()-start);
                        break;
                    // All other business types leave the realtime state untouched.
                    default:
                }
            }
        }
    }
}
