/*
 * Buffers GPS log records handed in by callers and writes them to the GPS service in batches on
 * one background thread. Producers call put, which blocks on a bounded queue; the thread started
 * in init drains that queue into a shared list. The list is saved once it reaches the configured
 * batch count or once the configured interval has passed since the last save.
 */
package com.valdanix.staff.data.worker;

import com.google.common.collect.Lists;
import com.valdanix.staff.data.common.service.IGpsService;
import com.valdanix.staff.data.config.PositionSaveConfig;
import com.valdanix.staff.data.dto.GpsLogDto;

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
    /**
     * Built in init rather than here because its capacity comes from the injected config.
     */
    private BlockingQueue<GpsLogDto> queue;
    private final List<GpsLogDto> gpsList = Lists.newArrayList();
    /**
     * Starting at zero makes the interval look elapsed on the first pass, so that pass saves
     * nothing and only sets the clock.
     */
    private long lastSaveTime = 0L;
    @Autowired
    private PositionSaveConfig config;
    @Autowired
    private IGpsService gpsService;

    @PostConstruct
    public void init() {
        queue = new ArrayBlockingQueue<>(config.getQueueSize());
        new Thread(this).start();
    }

    public void put(GpsLogDto gpsLog) {
        try {
            // Blocks the caller while the queue is full; if interrupted, the record is logged and
            // dropped.
            queue.put(gpsLog);
        } catch (InterruptedException e) {
            LOGGER.error("put error:" + e.getMessage(), e);
        }
    }

    @Override
    public void run() {
        while (true) {
            try {
                while (true) {
                    // collect until the batch is full or the save interval has elapsed
                    while (gpsList.size() < config.getBatchCount() && System.currentTimeMillis() - lastSaveTime < config.getIntervalMs()) {
                        // The five-second timeout makes the loop recheck the interval when idle,
                        // so a partial batch waits at most about interval plus five seconds.
                        GpsLogDto gpsLog = queue.poll(5, TimeUnit.SECONDS);
                        if (gpsLog != null) {
                            gpsList.add(gpsLog);
                        }
                    }
                    try {
                        if (gpsList.size() > 0) {
                            long start = System.currentTimeMillis();
                            // If this throws, the list is kept and lastSaveTime is unchanged, so
                            // the same records are retried after the sleep.
                            gpsService.save(gpsList);
                            LOGGER.debug("save {} gps history ,cost {} ,avgCost {}", gpsList.size(), System.currentTimeMillis() - start, (System.currentTimeMillis() - start) * 1.0 / gpsList.size());
                            gpsList.clear();
                        }
                        lastSaveTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        LOGGER.error("save gps history error :" + e.toString(), e);
                        TimeUnit.MILLISECONDS.sleep(config.getExceptionSleepMs());
                    }
                }
            } catch (Exception e) {
                // The outer loop keeps the thread alive after any exception that escapes, such as
                // an interrupted poll or sleep.
                LOGGER.error("run error:" + e.toString(), e);
            }
        }
    }
}
