package com.valdanix.staff.data.consumer;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;
import com.valdanix.device.data.reconsume.consumer.AbstractDataConsumer;
import com.valdanix.staff.data.service.DataHandler;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.springframework.beans.factory.annotation.Autowired;

public class DataReConsumer extends AbstractDataConsumer {
    @Autowired
    private DataHandler dataHandler;

    public DataReConsumer(KafkaReConsumeProperties reConsumeProperties) {
        super(reConsumeProperties);
    }

    @Override
    public void handleMessage(ConsumerRecord<String, String> record) {
        dataHandler.handle(record.topic(), record.value());
    }
}
