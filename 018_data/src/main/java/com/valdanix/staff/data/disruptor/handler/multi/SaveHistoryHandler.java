/*
 * Writes each business item of a parsed device message to history storage, splitting work across
 * parallel instances by device. Every instance builds the same type-plus-id key, and only the one
 * that SeedUtil.calcSeed accepts loops over the DATA_LIST entries. It hands each entry to
 * HistoryDataServive.save and logs the time per item.
 */
package com.valdanix.staff.data.disruptor.handler.multi;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.disruptor.DisruptorProcessHandler;
import com.valdanix.staff.data.disruptor.event.ValueEvent;
import com.valdanix.staff.data.disruptor.handler.AbstractEventHandler;
import com.valdanix.staff.data.service.HistoryDataServive;
import com.valdanix.staff.data.util.SeedUtil;
import com.valdanix.staff.data.util.SpringContextHolder;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveHistoryHandler extends AbstractEventHandler {
    public static final String BEAN_NAME = "SaveHistoryHandler";
    private static final Logger LOGGER = LoggerFactory.getLogger(SaveHistoryHandler.class);

    private HistoryDataServive historyDataServive;
    private int multiHandlerId = 0;
    private int multiHandlerInstanceNums = 0;

    /**
     * The service comes from SpringContextHolder at construction, so the Spring context must
     * already be running when an instance is created.
     */
    public SaveHistoryHandler(int multiHandlerInstanceNums, int multiHandlerId) {
        this.multiHandlerId = multiHandlerId;
        this.multiHandlerInstanceNums = multiHandlerInstanceNums;
        this.historyDataServive = SpringContextHolder.getBean(HistoryDataServive.class);
    }

    @Override
    protected void proccess(ValueEvent event) {
        Map<String, Object> paramMap = (Map<String, Object>) event.getValue();
        IMsg msg = (IMsg) paramMap.get(DisruptorProcessHandler.MSG);

        String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
        if (SeedUtil.calcSeed(deviceId, multiHandlerInstanceNums, multiHandlerId)) {
            List<Map<String, Object>> datalist = (List<Map<String, Object>>) paramMap.get(DisruptorProcessHandler.DATA_LIST);
            // A missing or empty data list means there is nothing to store for this message.
            if(datalist == null || datalist.size() == 0) {
                return;
            }

            for(Map<String, Object> data:datalist) {
                Long start = System.currentTimeMillis();
                // The whole item map goes in, type and business map together, keyed by the
                // combined device key rather than the bare id.
                historyDataServive.save(deviceId, data);
                LOGGER.info("{} saveHistoryData cost : {}", multiHandlerId, System.currentTimeMillis()-start);
            }
        }
    }
}
