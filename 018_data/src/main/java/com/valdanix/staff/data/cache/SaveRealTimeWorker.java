/*
 * Periodically copies the per-device realtime records held in RealTimeDataCache into
 * StaffRealtimeService. init builds a pool of eight worker threads and starts one polling thread
 * that executes run. That thread wakes every half second and, once a minute has passed since the
 * last sync, submits one save task per cached device. The pool and the last-sync time are static
 * and shared by all instances.
 */
package com.valdanix.staff.data.cache;

import com.valdanix.device.util.thread.NamedThreadFactory;
import com.valdanix.staff.data.common.service.StaffRealtimeService;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SaveRealTimeWorker implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(SaveRealTimeWorker.class);

    /**
     * 每分钟同步一次数据
     */
    private static final Long TIME_INTERVAL = 60 * 1000L;
    /**
     * Set at class load, so the first sync comes about a minute after startup.
     */
    private static Long lastSyncTime = System.currentTimeMillis();
    private static Executor executor;

    @Autowired
    private StaffRealtimeService staffRealtimeService;

    @Autowired
    private RealTimeDataCache realTimeDataCache;

    @PostConstruct
    public void init() {
        executor = new ThreadPoolExecutor(8, 8, 120L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory("syncRealTimeThread "),
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        // this will block if the queue is full
                        if (!executor.isShutdown()) {
                            try {
                                // With core and maximum both eight and a SynchronousQueue that
                                // holds nothing, a task is rejected whenever no worker is idle.
                                // put then waits until a worker takes it, so submitting slows to
                                // the workers' pace instead of dropping devices.
                                executor.getQueue().put(r);
                            } catch (InterruptedException e) {
                                LOGGER.error("rejectedExecution error:" + e.toString(), e);
                            }
                        }
                    }
                });

        new Thread(this).start();
    }

    @Override
    public void run() {
        while (true) {
            try {
                // Polled every 500 ms, so a sync starts within about half a second after each
                // 60000 ms interval.
                if (System.currentTimeMillis() - lastSyncTime >= TIME_INTERVAL) {
                    LOGGER.info("start sync realTime");
                    lastSyncTime = System.currentTimeMillis();

                    List<String> deviceList = realTimeDataCache.getAllDevices();
                    //没有需要同步的数据
                    if (deviceList == null || deviceList.size() == 0) {
                        LOGGER.info("no devices need sync realTime data");
                        // lastSyncTime was already reset, so later passes skip this branch and
                        // reach the sleep.
                        continue;
                    }

                    Long start = System.currentTimeMillis();
                    for (final String device : deviceList) {
                        try {
                            final String deiviceId = device;
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The record is read when the task runs, so it holds the
                                    // latest cached data at that moment.
                                    staffRealtimeService.save(realTimeDataCache.get(deiviceId));
                                }
                            });
                        } catch (Exception e) {
                            LOGGER.error("run error:" + e.toString(), e);
                        }
                    }
                    Long end = System.currentTimeMillis();
                    // The cost covers only submitting tasks, not the saves; for example 120 ms
                    // over 40 devices logs an average of 3.0.
                    LOGGER.info("sync realTime data cost {} ,"
                                    + " count {}"
                                    + ", avgCost {}",
                            end.longValue() - start.longValue(),
                            deviceList.size(),
                            (end.longValue() - start.longValue()) * 1.0 / deviceList.size());
                }
                Thread.sleep(500L);
            } catch (Exception e) {
                LOGGER.error("run error:" + e.toString(), e);
            }
        }
    }
}
