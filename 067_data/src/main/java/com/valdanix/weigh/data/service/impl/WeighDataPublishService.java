/*
 * Re-sends stored weigh records for one device over a time window. Each publish call queues a task
 * on a single-thread executor, so requests run one at a time, in submission order, off the
 * caller's thread. The task counts matching Mongo records and reads them in ascending grossTime
 * order in pages of 500. It converts each record to a message flagged isResend and puts it on the
 * mps queue from WeighConfig. The executor is shut down when the bean is destroyed, and tasks
 * already queued still run.
 */
package com.valdanix.weigh.data.service.impl;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.device.data.util.Utils;
import com.valdanix.mps.MyMsg;
import com.valdanix.weigh.data.config.WeighConfig;
import com.valdanix.weigh.data.model.WeighData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class WeighDataPublishService {

    private final static Logger LOGGER = LoggerFactory.getLogger(WeighDataPublishService.class);

    @Autowired
    private MongoTemplate mongoTemplate;

    @Autowired
    private WeighConfig weighConfig;

    private ExecutorService es = Executors.newSingleThreadExecutor();

    @PreDestroy
    public void destroy() {
        if (es != null) {
            es.shutdown();
        }
    }

    /**
     * 重新发送指定设备在时间范围内的称重数据。
     * 使用线程池串行发送
     * @param deviceId
     * @param startTime
     * @param endTime
     */
    public void publish(final String deviceId, final Long startTime, final Long endTime) {
        es.execute(new Runnable() {
            @Override
            public void run() {
                startTask(deviceId, startTime, endTime);
            }
        });
    }

    private void startTask(String deviceId, Long startTime, Long endTime) {
        LOGGER.info("startTask: thread[{}] deviceId[{}] startTime[{}] endTime[{}]",
                Thread.currentThread().getName(), deviceId, startTime, endTime);

        // 获取称重数据总量
        String deviceCode = deviceId.substring(5);
        // The grossTime range is half-open: startTime is included and endTime is excluded.
        Query query = Query.query(Criteria.where("term_id").is(deviceCode).and("grossTime").gte(startTime).lt(endTime));
        query.with(Sort.by(Sort.Direction.ASC, "grossTime"));
        long totalCount = mongoTemplate.count(query, WeighData.class);

        // 分页获取称重数据，根据称重时间升序发送
        int pageSize = 500;
        int readCount = 0;
        while (readCount < totalCount) {
            // Each page takes the smaller of 500 and what remains; for example, 1200 records give
            // pages of 500, 500 and 200.
            long limit = totalCount - readCount > pageSize ? pageSize : totalCount - readCount;
            // skip and limit set and return the same query object, so each iteration overwrites
            // the previous page's settings.
            Query pageQuery = query.skip(readCount).limit((int) limit);
            List<WeighData> pageList = mongoTemplate.find(pageQuery, WeighData.class);
            // An empty page ends the loop early; without this, readCount would stop growing and
            // the loop would never end if records disappear after counting.
            if (pageList.isEmpty()) {
                break;
            }
            readCount += pageList.size();
            publish(pageList);
        }
    }

    private void publish(List<WeighData> dataList) {
        try {
            for (WeighData data : dataList) {
                weighConfig.getMps().putToQueue(getMyMsg(data));
            }
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    private MyMsg getMyMsg(WeighData weighData) {
        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType("WEIGH");
        myMsg.setSourceDeviceId(weighData.getTerm_id());
        // Every resent message uses msgCode 9 and the WEIGH business tag, and its params are the
        // record's bean properties plus isResend=true.
        myMsg.setMsgCode(String.valueOf(9));
        myMsg.setTag(BusinessDataEnum.WEIGH.name());
        myMsg.setParams(Utils.transBean2Map(weighData));
        myMsg.getParams().put("isResend", true);
        return myMsg;
    }
}
