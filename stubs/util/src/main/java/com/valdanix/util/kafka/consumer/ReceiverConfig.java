// Stand-in for the maker's Kafka receiver settings (its library is not in this repository).
package com.valdanix.util.kafka.consumer;

import java.util.HashMap;
import java.util.Map;

import org.apache.kafka.clients.consumer.ConsumerConfig;

/**
 * Settings of an {@link AbstractKafkaReceiver}; a setting left null keeps the Kafka default.
 */
public class ReceiverConfig {
    private String kafkaServers;
    private String groupId;
    private Integer autoCommitIntervalMs;
    private Integer maxPollRecords;
    private Integer sessionTimeoutMs;
    private Integer threadPoolSize;

    public void setKafkaServers(String kafkaServers) {
        this.kafkaServers = kafkaServers;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setAutoCommitIntervalMs(Integer autoCommitIntervalMs) {
        this.autoCommitIntervalMs = autoCommitIntervalMs;
    }

    public void setMaxPollRecords(Integer maxPollRecords) {
        this.maxPollRecords = maxPollRecords;
    }

    public void setSessionTimeoutMs(Integer sessionTimeoutMs) {
        this.sessionTimeoutMs = sessionTimeoutMs;
    }

    /** number of consumers (each on its own thread), 1 if not set */
    public void setThreadPoolSize(Integer threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    int getConsumerCount() {
        return threadPoolSize == null ? 1 : threadPoolSize;
    }

    Map<String, Object> toProperties() {
        Map<String, Object> props = new HashMap<>();
        props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, kafkaServers);
        props.put(ConsumerConfig.GROUP_ID_CONFIG, groupId);
        props.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
        putIfSet(props, ConsumerConfig.AUTO_COMMIT_INTERVAL_MS_CONFIG, autoCommitIntervalMs);
        putIfSet(props, ConsumerConfig.MAX_POLL_RECORDS_CONFIG, maxPollRecords);
        putIfSet(props, ConsumerConfig.SESSION_TIMEOUT_MS_CONFIG, sessionTimeoutMs);
        return props;
    }

    private static void putIfSet(Map<String, Object> props, String key, Integer value) {
        if (value != null) {
            props.put(key, value);
        }
    }
}
