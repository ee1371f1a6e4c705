/*
 * Every 60 s, a background thread started at bean init takes all device ids from
 * RealTimeDataCache. It submits one task per device to a fixed pool of eight threads, and each
 * task saves that device's cached data through StaffRealtimeService. Between checks the thread
 * sleeps 500 ms.
 */
package com.valdanix.staff.data.disruptor.worker;

import com.valdanix.device.data.util.NamedThreadFactory;
import com.valdanix.staff.data.cache.RealTimeDataCache;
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
    private static final Long TIME_INTERVAL = Long.valueOf(60000L);

    /**
     * Static and set when the class loads, so the first sync happens about 60 s after loading, not
     * right away.
     */
    private static Long lastSyncTime = Long.valueOf(System.currentTimeMillis());
    /**
     * Static, so each call to init replaces the pool.
     */
    private static Executor executor;
    @Autowired
    private StaffRealtimeService staffRealtimeService;
    @Autowired
    private RealTimeDataCache realTimeDataCache;

    @PostConstruct
    public void init()
    {
        // A SynchronousQueue holds no tasks, so a task is taken only when one of the eight threads
        // is free. When none is free, the rejection handler calls put on that queue, which blocks
        // the submitting thread until a pool thread takes the task. Submission therefore runs no
        // faster than the saves, and after shutdown rejected tasks are dropped.
        executor = new ThreadPoolExecutor(8, 8, 120L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new NamedThreadFactory("syncEealTimeThread "), new RejectedExecutionHandler()
        {
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                if (!executor.isShutdown())
                    try {
                        executor.getQueue().put(r);
                    }
                    catch (InterruptedException e)
                    {
                        SaveRealTimeWorker.LOGGER.error(e.toString(), e);
                    }
            }
        });
        new Thread(this).start();
    }

    public void run()
    {
        while (true)
            try {
                if (System.currentTimeMillis() - lastSyncTime.longValue() >= TIME_INTERVAL.longValue()) {
                    LOGGER.info("start sync realTime");

                    // Set before the work, so intervals count from the start of each sync; a sync
                    // starting at 60000 ms triggers the next one at 120000 ms however long
                    // submission takes.
                    lastSyncTime = Long.valueOf(System.currentTimeMillis());

                    List<String> deviceList = this.realTimeDataCache.getAllDevices();
                    if ((deviceList == null) || (deviceList.size() == 0)) {
                        LOGGER.info("no devices need sync realTime data");
                        // Skips the sleep below, but since lastSyncTime was just reset, the next
                        // pass fails the time check and sleeps normally.
                        continue;
                    }

                    Long start = Long.valueOf(System.currentTimeMillis());
                    for (final String deiviceId : deviceList) {
                    	try {
							executor.execute(new Runnable()
							{
							    public void run() {
							        // The cache is read when the task runs, not when it is
							        // submitted, so the saved data is whatever the cache holds at
							        // that moment.
							        SaveRealTimeWorker.this.staffRealtimeService.save(SaveRealTimeWorker.this.realTimeDataCache.get(deiviceId));
							    }
							});
						} catch (Exception e) {
							 LOGGER.error(e.toString(), e);
						}
                    }

                    // Measures only task submission, not the saves, which finish later on the pool
                    // threads.
                    Long end = Long.valueOf(System.currentTimeMillis());
                    // The average is submission time over device count; for example, 200 ms for
                    // 400 devices logs 0.5.
                    LOGGER.info("sync realTime data cost {} , count {}, avgCost {}", new Object[] { Long.valueOf(end.longValue() - start.longValue()), Integer.valueOf(deviceList.size()), Double.valueOf((end.longValue() - start.longValue()) * 1.0D / deviceList.size()) });
                }

                // The 500 ms sleep keeps the time check from spinning.
                Thread.sleep(500L);
            } catch (Exception e) {
                LOGGER.error(e.toString(), e);
            }
    }
}
