/*
 * Every thirty minutes, retries commands whose send records are still NOT_SEND. It first pages
 * through all such records, oldest first. Each record is then marked SEND_FAILURE once its retries
 * or its age run out. Otherwise, if the device reports as connected, the job rebuilds the message
 * from the stored code and JSON parameters, sends it through the DMS client and saves the raised
 * send count.
 */
package com.valdanix.staff.cmd.job;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dms.entity.DeviceStatus;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.staff.cmd.dao.mongo.SendRecordDao;
import com.valdanix.staff.cmd.model.mongo.SendRecord;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * @description: retrans mission job
 */
@Component
public class RetransMissionJob {


    private static final Logger LOGGER = LoggerFactory.getLogger(RetransMissionJob.class);


    @Autowired
    private SendRecordDao sendRecordDao;


    @Autowired
    private IDmsFeignClient dmsFeignClient;
    private static final Integer PAGE_SIZE = 1000;
    /**
     * Thirty days in milliseconds, 2,592,000,000. The long suffix keeps the product from
     * overflowing int.
     */
    private static final Long ONE_MONTH = 30 * 24 * 60 * 60 * 1000L;


    @Scheduled(cron = "0 0/30 * * * ?")
    public void doJob() {

        Long start = System.currentTimeMillis();
        LOGGER.info("start retrans mission");

        int pageIndex = 0;


        boolean flag = true;


        List<SendRecord> records = Lists.newArrayList();
        // Every page is collected before any record is saved, so status changes made below cannot
        // shift later pages of the same query.
        while (flag) {
            Query query = new Query(new Criteria("sendStatus").is(SendRecord.NOT_SEND));
            query.with(Sort.by(Sort.Direction.ASC, "createTime"));
            query.with(PageRequest.of(pageIndex, PAGE_SIZE));
            List<SendRecord> recordList = sendRecordDao.find(query).getContent();
            if (recordList != null & recordList.size() > 0)
                records.addAll(recordList);
            // A short page ends the loop. 2,500 pending records give pages of 1000, 1000 and 500,
            // while exactly 2,000 needs a third, empty query to stop.
            if (recordList.size() < PAGE_SIZE)
                flag = false;
            else
                pageIndex++;
        }

        for (SendRecord sendRecord : records) {
            try {
//                sendTimes >= standardTimes || createTime超过一个月
                if (sendRecord.getSendTimes() >= sendRecord.getStandardTimes()
                        || (System.currentTimeMillis() - sendRecord.getCreateTime()) > ONE_MONTH) {
                    // Once marked failed, the record no longer matches the NOT_SEND query and is
                    // not picked up by later runs.
                    sendRecord.setSendStatus(SendRecord.SEND_FAILURE);
                    sendRecordDao.save(sendRecord);
                } else {
//               当前deviceId在线
                    String deviceId = sendRecord.getDeviceId();
                    DeviceStatus deviceStatus = (DeviceStatus) dmsFeignClient.getDeviceStatus(deviceId).getRet();
                    // An offline or unknown device leaves the record untouched and still NOT_SEND.
                    // A later run then retries it without using up an attempt.
                    if (deviceStatus == null
                            || !deviceStatus.isConnected())
                        continue;

                    // The count is raised before sending but saved only after sendMsg returns, so
                    // a send that throws leaves the stored count unchanged.
                    sendRecord.setSendTimes(sendRecord.getSendTimes() + 1);
                    DeviceMsg msg = DeviceMsg.newMsgFromCloud(sendRecord.getMsgCode(),
                            deviceId.substring(0, 5),
                            deviceId.substring(5));
                    Map<String, Object> paramMap = JSON.parseObject(sendRecord.getMsg());
                    msg.setParams(paramMap);
                    dmsFeignClient.sendMsg(msg);
                    sendRecordDao.save(sendRecord);
                }


            } catch (Exception e) {
                // Catching per record stops one bad record, such as one with a short device id or
                // invalid JSON, from halting the rest of the batch.
                LOGGER.error(e.toString(), e);
            }

        }

        LOGGER.info("end retrans mission,cost {}", System.currentTimeMillis() - start);

    }
}
