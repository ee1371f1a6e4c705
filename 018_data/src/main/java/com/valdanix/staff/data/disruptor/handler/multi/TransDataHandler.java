/*
 * Runs the transform step for device messages across parallel instances. Each instance computes a
 * key from the message's source device type and id. Only the instance that SeedUtil.calcSeed
 * accepts passes the shared parameter map to TransDataService.transMsg and logs the time taken.
 */
package com.valdanix.staff.data.disruptor.handler.multi;

import com.valdanix.das.msg.IMsg;
import com.valdanix.staff.data.disruptor.DisruptorProcessHandler;
import com.valdanix.staff.data.disruptor.event.ValueEvent;
import com.valdanix.staff.data.disruptor.handler.AbstractEventHandler;
import com.valdanix.staff.data.service.TransDataService;
import com.valdanix.staff.data.util.SeedUtil;
import com.valdanix.staff.data.util.SpringContextHolder;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransDataHandler extends AbstractEventHandler {
    public static final String BEAN_NAME = "transDataHandler";
    private static final Logger LOGGER = LoggerFactory.getLogger(TransDataHandler.class);

    private TransDataService transDataService;
    private int multiHandlerId = 0;
    private int multiHandlerInstanceNums = 0;

    /**
     * Built with new rather than by Spring, so the service is fetched from SpringContextHolder.
     * DisruptorProcessHandler creates six of these with count 6 and ids 0 to 5.
     */
    public TransDataHandler(int multiHandlerInstanceNums, int multiHandlerId) {
        this.multiHandlerInstanceNums = multiHandlerInstanceNums;
        this.multiHandlerId = multiHandlerId;
        this.transDataService = SpringContextHolder.getBean(TransDataService.class);
    }

    @Override
    protected void proccess(ValueEvent event) {
        Map<String, Object> paramMap = (Map<String, Object>) event.getValue();
        IMsg msg = (IMsg) paramMap.get(DisruptorProcessHandler.MSG);

        // Example: type "W" and id "42" give key "W42". A null message throws here, and the base
        // class only logs it.
        String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
        if (SeedUtil.calcSeed(deviceId, multiHandlerInstanceNums, multiHandlerId)) {
            Long start = System.currentTimeMillis();

            transDataService.transMsg(paramMap);
            LOGGER.info("{}, transData cost : {}", multiHandlerId, System.currentTimeMillis()-start);
        }
    }
}
