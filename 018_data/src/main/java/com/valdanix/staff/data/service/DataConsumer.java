/*
 * Kafka receiver that takes its connection settings from ConsumerProperties, subscribes to the
 * configured topics, and hands each record's topic and string value to
 * DisruptorProcessHandler.publish. The properties come in through the constructor. The publish
 * handler is field-injected by Spring, so process needs a container-managed instance.
 */
package com.valdanix.staff.data.service;

import com.valdanix.staff.data.config.ConsumerProperties;
import com.valdanix.staff.data.disruptor.DisruptorProcessHandler;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import org.apache.commons.collections.CollectionUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DataConsumer extends AbstractKafkaReceiver {

    private static final Logger log = LoggerFactory.getLogger(DataConsumer.class);

    /**
     * Set only by the constructor; subscribe and config both read from it.
     */
    private ConsumerProperties consumerProperties;

    @Autowired
    private DisruptorProcessHandler disruptorProcessHandler;

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        // With no topics configured, subscribe returns without calling the consumer, so no records
        // are fetched.
        if(CollectionUtils.isEmpty(consumerProperties.getTopics())){
            return;
        }
        consumer.subscribe(consumerProperties.getTopics());
    }

    public DataConsumer(ConsumerProperties consumerProperties){
        this.consumerProperties = consumerProperties;
    }

    @Override
    protected void config(ReceiverConfig config) {
        // Each setting is copied as-is onto the base class's ReceiverConfig.
        config.setKafkaServers(consumerProperties.getBootstrapServers());
        config.setGroupId(consumerProperties.getGroupId());
        config.setAutoCommitIntervalMs(consumerProperties.getAutoCommitIntervalMs());
        config.setMaxPollRecords(consumerProperties.getMaxPollRecords());
        config.setSessionTimeoutMs(consumerProperties.getSessionTimeoutMs());
        config.setThreadPoolSize(consumerProperties.getThreadPoolSize());
    }

    /**
     * 消息处理
     */
    @Override
    public void process(ConsumerRecord<String, String> record) {
        // Every record's full value is logged at info level before it is forwarded.
        log.info("received published msg.  topic:{}\n{}", record.topic(), record.value());
        String topic = record.topic();
        String value = record.value();
        // No parsing or validation happens here; the raw string goes on keyed by its topic.
        disruptorProcessHandler.publish(topic, value);
    }

}
