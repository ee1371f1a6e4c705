/*
 * Subscribes to Kafka topics matching the given pattern as soon as it is constructed, and hands
 * every record in each batch to DisruptorProcessHandler.
 */
package com.valdanix.staff.data.consumer;

import com.valdanix.staff.data.disruptor.DisruptorProcessHandler;

import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public class StaffDataSubscriber extends AbstractKafkaListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(StaffDataSubscriber.class);

    @Autowired
    private DisruptorProcessHandler dataHandler;


    public StaffDataSubscriber(KafkaProperties kafkaProperties, Pattern topicPattern) {
        super(kafkaProperties, topicPattern);
        try {
            // A failure to start is logged instead of thrown, so the object is still created even
            // when it is not subscribed.
            this.start();
        } catch (Exception e) {
            LOGGER.error("StaffDataSubscriber error:" + e.toString(), e);
        }
    }

    @Override
    protected boolean handleMessage(ConsumerRecords<String, String> records) {
        records.forEach(record -> dataHandler.publish(record.topic(), record.value()));
        // Every batch is reported as handled, whatever the records contain.
        return true;
    }
}
