/*
 * Buffers incoming GpsLog records in a bounded in-memory queue and writes them in batches on one
 * background thread. Callers hand records to putToQueue, and the SaveThread started after bean
 * construction drains the queue. It flushes once 200 records have gathered or 10 seconds have
 * passed since the last flush. It then splits the batch by the yyyyMMdd of each GPS time and saves
 * each group through GpsService under that date. The queue and executor are static, so all
 * instances share them.
 */
package com.valdanix.staff.data.worker;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.valdanix.staff.data.model.GpsLog;
import com.valdanix.staff.data.service.GpsService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GpsSaveWorker {
    private static Logger LOG = LoggerFactory.getLogger(GpsSaveWorker.class);
    private static final int QUEUE_SIZE = 100000;
    private static BlockingQueue<GpsLog> queue = new ArrayBlockingQueue<>(QUEUE_SIZE);
    private static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    @Autowired
    private GpsService gpsService;

    public void putToQueue(GpsLog gpsLog){
        try{
            // add throws IllegalStateException when all 100000 slots are full, and the record is
            // then dropped and only logged, so callers never block.
            queue.add(gpsLog);
        }catch(Exception e){
            LOG.error("put to queue error:{}", e.getMessage());
        }
    }

    @PostConstruct
    private void startSaveExecutor(){
        EXECUTOR.execute(new SaveThread());
    }

    private class SaveThread implements Runnable{

        private static final int MAX_COUNT_PER = 200;
        private static final int MAX_DELAY_TIME_MS = 10000;
        private long lastSaveTime;
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        @Override public void run() {
            List<GpsLog> list = Lists.newArrayList();
            while (true){
                try{
                    // Waiting at most 3 seconds lets the time check below run even when nothing
                    // arrives, so a partial batch still gets flushed.
                    GpsLog gpsLog = queue.poll(3, TimeUnit.SECONDS);
                    if(gpsLog != null){
                        list.add(gpsLog);
                    }
                    long nowMillis = System.currentTimeMillis();
                    // For example, 50 records at 12 seconds after the last flush are saved, but 50
                    // at 4 seconds keep waiting. lastSaveTime starts at 0, so the first pass saves
                    // at once.
                    if(list.size() < MAX_COUNT_PER
                            && nowMillis - lastSaveTime < MAX_DELAY_TIME_MS){
                        continue;
                    }

                    try{
                        save(list);
                    }finally{
                        // Clearing in finally drops the batch even when saving throws, so a failed
                        // batch is never retried.
                        list.clear();
                        lastSaveTime = nowMillis;
                    }

                }catch (Exception e){
                    LOG.error("run error:{}", e.getMessage());
                }
            }
        }

        private void save(List<GpsLog> list){
            if(CollectionUtils.isEmpty(list)){
                return;
            }
            Multimap<String, GpsLog> group = groupByGpsTime(list);
            for(String tableDate : group.keySet()){
                doSave(new ArrayList<GpsLog>(group.get(tableDate)), tableDate);
            }
        }

        private Multimap<String, GpsLog> groupByGpsTime(List<GpsLog> list){
            Multimap<String, GpsLog> multimap = ArrayListMultimap.create();
            String date = null;
            for(GpsLog gpsLog : list){
                if(gpsLog == null || gpsLog.getGpsTime() == null){
                    continue;
                }

                Long timeStamp = gpsLog.getGpsTime().getTime();
                // 过滤掉非法时间，只保留2016年至2040年之间的数据
                if(timeStamp > 1451577600000L && timeStamp <= 2208960000000L) {
                    // The key is the calendar day in the JVM's default time zone. Records with no
                    // GPS time or outside the range are skipped without logging.
                    date = sdf.format(gpsLog.getGpsTime());
                    multimap.put(date, gpsLog);
                }
            }

            return multimap;
        }

        private void doSave(List<GpsLog> list, String tableDate){
            gpsService.save(list, tableDate);
        }
    }
}
