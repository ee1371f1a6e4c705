/*
 * Re-consumes Kafka records using settings from KafkaReConsumeProperties and passes each record's
 * topic and raw value to DataHandler, the same handler the live subscriber uses.
 */
package com.valdanix.staff.record.consumer;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;
import com.valdanix.device.data.reconsume.consumer.AbstractDataConsumer;
import com.valdanix.staff.record.service.DataHandler;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.springframework.beans.factory.annotation.Autowired;

/**
* 消息重新消费者
*
*/
public class DataReConsumer extends AbstractDataConsumer {

    @Autowired
    private DataHandler dataHandler;
    
    public DataReConsumer(KafkaReConsumeProperties reConsumeProperties) {
        super(reConsumeProperties);
    }
    
    @Override
    public void handleMessage(ConsumerRecord<String, String> record){
        dataHandler.handle(record.topic(), record.value());
    }
}
