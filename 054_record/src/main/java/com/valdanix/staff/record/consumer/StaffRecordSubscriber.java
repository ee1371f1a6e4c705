/*
 * Live Kafka subscriber. Spring calls afterPropertiesSet after injecting DataHandler; that call
 * starts the consumer and subscribes it to the pattern. Each polled batch is then passed to
 * DataHandler one record at a time.
 */
package com.valdanix.staff.record.consumer;

import com.valdanix.staff.record.service.DataHandler;

import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public class StaffRecordSubscriber extends AbstractKafkaListener implements InitializingBean {

    private static final Logger LOGGER = LoggerFactory.getLogger(StaffRecordSubscriber.class);

    @Autowired
    private DataHandler dataHandler;

    public StaffRecordSubscriber(KafkaProperties kafkaProperties, Pattern topicPattern) {
        super(kafkaProperties, topicPattern);
    }

    @Override
    public void afterPropertiesSet() {
        try {
            // A start failure is logged and not rethrown, so the bean is still created but does
            // not consume.
            start();
        } catch (Exception e) {
            LOGGER.error("StaffRecordSubscriber error:"+e.toString(), e);
        }
    }

    @Override
    protected boolean handleMessage(ConsumerRecords<String, String> records) {
        records.forEach(record -> {
            dataHandler.handle(record.topic(), record.value());
        });
        // True is returned once every record has been passed on; an exception from DataHandler
        // propagates instead of returning.
        return true;
    }
}
