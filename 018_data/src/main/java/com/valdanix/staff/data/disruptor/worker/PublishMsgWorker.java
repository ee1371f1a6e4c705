/*
 * Batches outgoing messages. Callers turn an IMsg into a MyMsg tagged with a BusinessDataEnum name
 * and put it on a bounded queue. A single thread started at bean init drains the queue into a list
 * and sends that list in one call to staffConfig.getMps().putToQueueBatch. A send happens when the
 * list holds 1000 messages or 3000 ms have passed since the last successful send. A failed batch
 * stays in the list and is retried until it succeeds.
 */
package com.valdanix.staff.data.disruptor.worker;

import com.google.common.collect.Lists;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.mps.MyMsg;
import com.valdanix.staff.data.config.StaffConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PublishMsgWorker implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(PublishMsgWorker.class);
    private static final Integer TIME_INTERVAL = Integer.valueOf(3000);
    private static final Integer BATCH_COUNT = Integer.valueOf(1000);

    /**
     * Starting at 0 makes the first loop pass flush at once; the list is empty then, which publish
     * counts as success, so only the timestamp moves.
     */
    private Long lastPublishTime = Long.valueOf(0L);
    @Autowired
    private StaffConfig staffConfig;
    /**
     * Capacity 1024; once full, put blocks callers until the worker thread polls.
     */
    private BlockingQueue<MyMsg> queue = new ArrayBlockingQueue<MyMsg>(1024);
    /**
     * Touched only by the worker thread in run and publish.
     */
    private List<IMsg> publishMsgList = Lists.newArrayList();

    @PostConstruct
    public void init() {
        new Thread(this).start();
    }

    /**
     * A non-empty publishedParamMap replaces the message's own parameters; null or empty falls
     * back to iMsg.getParams().
     */
    public void put(IMsg iMsg, BusinessDataEnum en, Map<String, Object> publishedParamMap) {
        MyMsg myMsg = getMyMsg(iMsg, en);
        Map<String, Object> paramMap = iMsg.getParams();
        if (MapUtils.isEmpty(publishedParamMap)) {
            myMsg.setParams(paramMap);
        } else {
            myMsg.setParams(publishedParamMap);
        }
        put(myMsg);
    }

    /**
     * Copies the device fields and message code and uses the enum constant name as the tag;
     * parameters are left for the caller to set.
     */
    public MyMsg getMyMsg(IMsg iMsg, BusinessDataEnum en) {
        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(iMsg.getSourceDeviceType());
        myMsg.setSourceDeviceId(iMsg.getSourceDeviceId());
        myMsg.setTargetDeviceType(iMsg.getTargetDeviceType());
        myMsg.setTargetDeviceId(iMsg.getTargetDeviceId());
        myMsg.setMsgCode(iMsg.getMsgCode());
        myMsg.setTag(en.name());

        return myMsg;
    }

    /**
     * If the wait for queue space is interrupted, the message is logged and not queued.
     */
    public void put(MyMsg myMsg) {
        try {
            this.queue.put(myMsg);
        } catch (InterruptedException e) {
            LOGGER.error(e.toString(), e);
        }
    }

    public void run()
    {
        LOGGER.info("PublishMsgWorker started");
        while (true)
            try {
                // For example, 1000 collected messages flush regardless of time, while 10 flush
                // once 3000 ms have passed. After a failed publish, neither the list nor the
                // timestamp changes, so this loop keeps retrying, about every 500 ms, and takes no
                // new messages meanwhile.
                while ((this.publishMsgList.size() >= BATCH_COUNT.intValue()) || (System.currentTimeMillis() - this.lastPublishTime.longValue() >= TIME_INTERVAL.intValue())) {
                    if (publish(this.publishMsgList)) {
                        this.publishMsgList.clear();
                        this.lastPublishTime = Long.valueOf(System.currentTimeMillis());
                    }
                }
                // An empty queue makes this wait up to 5 s, so a time-based flush due after 3 s
                // can run up to about 5 s late.
                MyMsg myMsg = this.queue.poll(5L, TimeUnit.SECONDS);
                if (myMsg != null)
                    this.publishMsgList.add(myMsg);
            }
            catch (Exception e) {
                LOGGER.error(e.toString(), e);
            }
    }

    /**
     * Returns true for an empty list so the caller still advances the timestamp; the logged
     * average is elapsed ms divided by the message count.
     */
    private boolean publish(List<IMsg> publishMsgList)
    {
        if (CollectionUtils.isEmpty(publishMsgList)) {
            return true;
        }
        try {
            Long start = Long.valueOf(System.currentTimeMillis());

            this.staffConfig.getMps().putToQueueBatch(publishMsgList);

            LOGGER.info("publish {} msg , cost {} , avg cost {}", new Object[] { Integer.valueOf(publishMsgList.size()), Long.valueOf(System.currentTimeMillis() - start.longValue()), Double.valueOf((System.currentTimeMillis() - start.longValue()) * 1.0D / publishMsgList.size()) });
            return true;
        } catch (Exception e) {
            LOGGER.error(new StringBuilder().append("publish error:").append(e.toString()).toString(), e);

            try
            {
                // The pause keeps the retry loop in run from calling the sender back to back.
                Thread.sleep(500L);
            } catch (InterruptedException ie) {
                LOGGER.error(ie.toString(), ie);
            }

            return false;
        }
    }
}
