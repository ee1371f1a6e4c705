// Stand-in for the maker's Kafka subscribe/publish service (its library is not in this repository).
package com.valdanix.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.config.SpsKafkaProperties;
import com.valdanix.common.service.AbstractMessageListener;
import com.valdanix.common.service.ISubscribePublishService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PreDestroy;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.DefaultKafkaConsumerFactory;
import org.springframework.kafka.core.DefaultKafkaProducerFactory;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.listener.CommonLoggingErrorHandler;
import org.springframework.kafka.listener.ContainerProperties;
import org.springframework.kafka.listener.KafkaMessageListenerContainer;
import org.springframework.kafka.listener.MessageListener;
import org.springframework.stereotype.Service;

/**
 * Values go to Kafka as JSON; listeners get the topic and the JSON.
 */
@Service("kafkaSPS")
public class KafkaSubscribePublishService implements ISubscribePublishService {
    private static final Logger LOG = LoggerFactory.getLogger(KafkaSubscribePublishService.class);

    @Autowired
    private SpsKafkaProperties properties;

    private volatile KafkaTemplate<String, String> template;

    private final Map<String, KafkaMessageListenerContainer<String, String>> containers = new ConcurrentHashMap<>();

    private KafkaTemplate<String, String> template() {
        if (template == null) {
            synchronized (this) {
                if (template == null) {
                    Map<String, Object> config = new HashMap<>();
                    config.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, properties.getBootstrapServers());
                    config.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class);
                    config.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class);
                    template = new KafkaTemplate<>(new DefaultKafkaProducerFactory<>(config));
                }
            }
        }
        return template;
    }

    private static String toJson(Object msg) {
        return msg instanceof String ? (String) msg : JSON.toJSONString(msg);
    }

    @Override
    public boolean syncPublishMessage(String topic, String key, Object msg) {
        try {
            template().send(topic, key, toJson(msg)).get();
            return true;
        } catch (Exception e) {
            LOG.error("publish to {} failed: {}", topic, e.getMessage());
            return false;
        }
    }

    @Override
    public void publishMessage(String topic, Object msg) {
        template().send(topic, toJson(msg));
    }

    @Override
    public void subscribeMessage(AbstractMessageListener listener, List<String> topics) {
        Map<String, Object> config = new HashMap<>();
        config.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, properties.getBootstrapServers());
        config.put(ConsumerConfig.GROUP_ID_CONFIG, properties.getGroupId());
        config.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
        ContainerProperties containerProperties = new ContainerProperties(topics.toArray(new String[0]));
        containerProperties.setMessageListener((MessageListener<String, String>) record ->
                listener.onMessage(record.topic(), record.value()));
        KafkaMessageListenerContainer<String, String> container = new KafkaMessageListenerContainer<>(
                new DefaultKafkaConsumerFactory<>(config, new StringDeserializer(), new StringDeserializer()),
                containerProperties);
        // a message its listener fails on is logged and passed over
        container.setCommonErrorHandler(new CommonLoggingErrorHandler());
        container.start();
        KafkaMessageListenerContainer<String, String> old = containers.put(key(listener, topics), container);
        if (old != null) {
            old.stop();
        }
    }

    @Override
    public void unsubscribeMessage(AbstractMessageListener listener, List<String> topics) {
        KafkaMessageListenerContainer<String, String> container = containers.remove(key(listener, topics));
        if (container != null) {
            container.stop();
        }
    }

    private static String key(AbstractMessageListener listener, List<String> topics) {
        return System.identityHashCode(listener) + ":" + topics;
    }

    @PreDestroy
    public void close() {
        containers.values().forEach(KafkaMessageListenerContainer::stop);
        if (template != null) {
            template.destroy();
        }
    }
}
