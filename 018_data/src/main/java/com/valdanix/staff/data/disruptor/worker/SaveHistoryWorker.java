/*
 * Collects GpsLog records from put into a bounded queue. A single thread started at bean init
 * moves them into a list and saves the list with gpsDao.save when it holds 1000 records or 3000 ms
 * have passed since the last save pass. A failed save keeps the whole list and retries it after a
 * 500 ms pause.
 */
package com.valdanix.staff.data.disruptor.worker;

import com.google.common.collect.Lists;
import com.valdanix.staff.data.common.dao.GpsDao;
import com.valdanix.staff.data.common.model.GpsLog;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SaveHistoryWorker implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(SaveHistoryWorker.class);
    private static final Integer TIME_INTERVAL = Integer.valueOf(3000);
    private static final Integer BATCH_COUNT = Integer.valueOf(1000);

    /**
     * Starting at 0 makes the first check pass at once; with an empty list only the timestamp is
     * updated.
     */
    private Long lastPublishTime = Long.valueOf(0L);
    @Autowired
    private GpsDao gpsDao;
    /**
     * Capacity 1024; put blocks callers while it is full.
     */
    private BlockingQueue<GpsLog> queue = new ArrayBlockingQueue<GpsLog>(1024);
    private List<GpsLog> gpsList = Lists.newArrayList();

    @PostConstruct
    public void init()
    {
        new Thread(this).start();
    }

    /**
     * If the wait for space is interrupted, the record is logged and not queued.
     */
    public void put(GpsLog gpsLog)
    {
        try {
            this.queue.put(gpsLog);
        } catch (InterruptedException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    public void run()
    {
        while (true) {
            try {
                // For example, 1000 buffered records are saved at once, while 5 are saved after
                // 3000 ms. On a failed save, neither the list nor the timestamp changes, so the
                // condition stays true and the save is retried after the sleep, with no new
                // records taken until it succeeds.
                while ((this.gpsList.size() >= BATCH_COUNT.intValue()) || (System.currentTimeMillis() - this.lastPublishTime.longValue() >= TIME_INTERVAL.intValue())) {
                    try {
                        if (this.gpsList.size() > 0) {
                            Long start = Long.valueOf(System.currentTimeMillis());
                            this.gpsDao.save(this.gpsList);
                            LOGGER.info("save {} gps history ,cost {} ,avgCost {}", new Object[] { Integer.valueOf(this.gpsList.size()), Long.valueOf(System.currentTimeMillis() - start.longValue()), Double.valueOf((System.currentTimeMillis() - start.longValue()) * 1.0D / this.gpsList.size()) });
                            // Clearing only after a successful save means a failed batch is
                            // retried in full.
                            this.gpsList.clear();
                        }
                        this.lastPublishTime = Long.valueOf(System.currentTimeMillis());
                    } catch (Exception e) {
                        LOGGER.error(new StringBuilder().append("save gps history error :").append(e.toString()).toString(), e);
                        Thread.sleep(500L);
                    }
                }
                // An empty queue makes this wait up to 5 s, which can push a time-based save up to
                // about 5 s past due.
                GpsLog gpsLog = this.queue.poll(5L, TimeUnit.SECONDS);
                if (gpsLog != null)
                    this.gpsList.add(gpsLog);
            }
            catch (Exception e1) {
                // Catches anything thrown outside the inner handler, including an interrupt during
                // the 500 ms sleep, so the worker thread keeps looping.
                LOGGER.error(e1.toString(), e1);
            }
        }
    }
}
