/*
 * Receives Kafka records and hands each value to StaffCmdSendService.handleMessage, which may mark
 * sent commands as acknowledged. The broker servers, group id and topics all come from the
 * KafkaConsumerProperties given to the constructor. That object must therefore be set before the
 * base receiver calls config or subscribe.
 */
package com.valdanix.staff.cmd.consumer;

import com.valdanix.staff.cmd.service.StaffCmdSendService;
import com.valdanix.staff.cmd.consumer.KafkaConsumerProperties;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import org.apache.commons.collections.CollectionUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description: 数据消费者
 */
public class DataConsumer extends AbstractKafkaReceiver {

    private static final Logger log = LoggerFactory.getLogger(DataConsumer.class);

    private KafkaConsumerProperties consumerProperties;
    @Autowired
    private StaffCmdSendService staffCmdSendService;

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        // With a null or empty topic list, subscribeTopics is skipped.
        if (CollectionUtils.isEmpty(consumerProperties.getTopics()))
            return;
        subscribeTopics(consumerProperties.getTopics().toArray(new String[0]));


    }

    public DataConsumer(KafkaConsumerProperties consumerProperties) {
        this.consumerProperties = consumerProperties;
    }


    @Override
    protected void config(ReceiverConfig config) {
        config.setKafkaServers(consumerProperties.getBootstrapServers());
        config.setGroupId(consumerProperties.getGroupId());

    }

    @Override
    public void process(ConsumerRecord<String, String> record) {

        log.info("received published msg.  topic:{}\n{}", record.topic(), record.value());

        // handleMessage ignores the topic, so only the JSON value decides what gets updated.
        staffCmdSendService.handleMessage(record.topic(), record.value());


    }


}
