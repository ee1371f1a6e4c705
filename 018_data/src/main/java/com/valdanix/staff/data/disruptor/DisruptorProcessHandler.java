/*
 * Runs incoming topic messages through a Disruptor pipeline that is built lazily on the first
 * publish. The stages are a JSON parse stage, then six TransDataHandler instances that split
 * messages by device, then the history, realtime and publish handlers. Each event carries one map
 * that starts with the topic and the raw string; later stages read it under the other key
 * constants declared here. Callers only need publish, which builds and starts the pipeline once
 * and then hands the map to the process.
 */
package com.valdanix.staff.data.disruptor;

import com.google.common.collect.Maps;
import com.valdanix.staff.data.disruptor.handler.AbstractEventHandler;
import com.valdanix.staff.data.disruptor.handler.multi.TransDataHandler;
import com.valdanix.staff.data.disruptor.handler.single.JsonParseHandler;
import com.valdanix.staff.data.disruptor.handler.single.PublishMsgSingleHandler;
import com.valdanix.staff.data.disruptor.handler.single.SaveHistoryTimeSingleHandler;
import com.valdanix.staff.data.disruptor.handler.single.SaveRealTimeSingleHandler;
import com.valdanix.staff.data.disruptor.process.DisruptorMessagingProcess;

import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * disruptor模型链路图
 * 设备消息解析后由多个transDataHandler按设备类型+设备ID分摊处理
 *                      transDataHandler
 *      JsonParseHandler + transDataHandler   ---->  SaveHistoryTimeSingleHandler + SaveRealTimeSingleHandler + PublishMsgSingleHandler
 *                      transDataHandler
 */
@Component
@Scope("singleton")
public class DisruptorProcessHandler {

    private static final Logger logger = LoggerFactory.getLogger(DisruptorProcessHandler.class);
    public static final String TOPIC = "topic";
    public static final String MSG_STR = "msgStr";
    public static final String MSG = "message";
    public static final String TYPE = "type";
    public static final String BUSINESS_MAP = "businessMap";
    public static final String DATA_LIST = "dataList";
    /**
     * This is both the number of TransDataHandler instances and the count each one is given, so
     * ids 0 to 5 share the work.
     */
    private static final int threadNums = 6;
    private static final int buffer_size = 4096;

    private DisruptorMessagingProcess process = new DisruptorMessagingProcess(null, buffer_size);
    private boolean initFlag = false;

    @Autowired
    private JsonParseHandler jsonParseHandler;
    @Autowired
    private PublishMsgSingleHandler publishMsgSingleHandler;
    @Autowired
    private SaveHistoryTimeSingleHandler saveHistoryTimeSingleHandler;
    @Autowired
    private SaveRealTimeSingleHandler saveRealTimeSingleHandler;

    /**
     * Synchronized together with initFlag, so concurrent first publishers build and start the
     * pipeline only once. Later calls return at once but still take the lock.
     */
    private synchronized void initProcess() {
        if(initFlag) {
            return;
        }

        logger.info("init DisruptorProcessHandler....................................[start]");
        AbstractEventHandler[] transHandler = new AbstractEventHandler[threadNums];
        AbstractEventHandler[] historyHandlers = new AbstractEventHandler[]{saveHistoryTimeSingleHandler};
        AbstractEventHandler[] realHandlers = new AbstractEventHandler[]{saveRealTimeSingleHandler};
        AbstractEventHandler[] publishHandlers = new AbstractEventHandler[]{publishMsgSingleHandler};

        for (int i = 0; i < threadNums; i++) {
            transHandler[i] = new TransDataHandler(threadNums, i);
        }

        // All stages must be wired before start. The final stage gets one array, ordered history,
        // then realtime, then publish.
        process.handleEventsWith(jsonParseHandler)
                .then(transHandler)
                .then(ArrayUtils.addAll(historyHandlers, ArrayUtils.addAll(realHandlers, publishHandlers)));

        process.start();

        initFlag = true;
        logger.info("init DisruptorProcessHandler....................................[completed]");
    }

    public void publish(String topic, String msg) {
        initProcess();

        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put(TOPIC, topic);
        paramMap.put(MSG_STR, msg);
        // Each call builds its own map, so stages that write into it never touch another message's
        // map.
        process.publish(paramMap);
    }
}
