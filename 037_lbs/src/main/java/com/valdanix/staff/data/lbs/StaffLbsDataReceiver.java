/*
 * Consumes Kafka records from three device-type topics and passes each record's topic and string
 * value to StaffLbsDataService.handleMessage. The base receiver calls config to get the broker and
 * group settings, and it calls subscribe to choose the topics. Topic names come from KDmsTopics,
 * keyed by device type.
 */
package com.valdanix.staff.data.lbs;

import com.valdanix.dms.KDmsTopics;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @see KDmsTopics
 */
@Service
public class StaffLbsDataReceiver extends AbstractKafkaReceiver {

    @Autowired
    private StaffLbsDataService staffLbsDataService;

    @Value("${kafka.bootstrap.servers}")
    private String brokers;

    @Value("${kafka.group.id}")
    private String groupId;

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        // Only messages from these three device types reach this module, so a new device type
        // needs its topic added here.
        String[] topics = {KDmsTopics.getTopicByDeviceType("XMZZZ"),
                KDmsTopics.getTopicByDeviceType("PEIQI"),
                KDmsTopics.getTopicByDeviceType("SJTCW")};
        subscribeTopics(topics);
    }

    @Override
    protected void config(ReceiverConfig config) {
        config.setKafkaServers(brokers);
        config.setGroupId(groupId);
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        String topic = record.topic();
        String value = record.value();
        staffLbsDataService.handleMessage(topic, value);
    }

}
