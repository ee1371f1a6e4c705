/*
 * Consumer for the re-consume flow that forwards each Kafka record's topic and value to the
 * Disruptor handler, the same path StaffDataSubscriber uses for live batches.
 */
package com.valdanix.staff.data.consumer;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;
import com.valdanix.device.data.reconsume.consumer.AbstractDataConsumer;
import com.valdanix.staff.data.disruptor.DisruptorProcessHandler;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.springframework.beans.factory.annotation.Autowired;

public class DataReConsumer extends AbstractDataConsumer {
    /**
     * Field injection runs after the constructor, so this is only usable once the bean is wired.
     */
    @Autowired
    private DisruptorProcessHandler dataHandler;

    public DataReConsumer(KafkaReConsumeProperties reConsumeProperties) {
        super(reConsumeProperties);
    }

    @Override
    public void handleMessage(ConsumerRecord<String, String> record) {
        dataHandler.publish(record.topic(), record.value());
    }
}
