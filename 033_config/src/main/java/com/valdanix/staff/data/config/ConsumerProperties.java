/*
 * Binds the settings under vehicle.staff.data.kafka.consumer onto a subclass of
 * KafkaReConsumeProperties, adding commit-interval, poll-size, session-timeout and thread-pool
 * values. The fields are boxed Integers, so a property absent from configuration reads as null
 * rather than 0, and nothing here fills in defaults or checks ranges.
 */
package com.valdanix.staff.data.config;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 人员数据kafka消费者配置
 */
@ConfigurationProperties(prefix = "vehicle.staff.data.kafka.consumer")
public class ConsumerProperties extends KafkaReConsumeProperties {
    /**
     * Millisecond interval, by its name; null when not configured.
     */
    private Integer autoCommitIntervalMs;
    private Integer maxPollRecords;
    private Integer sessionTimeoutMs;
    /**
     * Null when not configured, so whatever builds the thread pool must handle a missing value.
     */
    private Integer threadPoolSize;

    public Integer getAutoCommitIntervalMs() {
        return autoCommitIntervalMs;
    }

    public void setAutoCommitIntervalMs(Integer autoCommitIntervalMs) {
        this.autoCommitIntervalMs = autoCommitIntervalMs;
    }

    public Integer getMaxPollRecords() {
        return maxPollRecords;
    }

    public void setMaxPollRecords(Integer maxPollRecords) {
        this.maxPollRecords = maxPollRecords;
    }

    public Integer getSessionTimeoutMs() {
        return sessionTimeoutMs;
    }

    public void setSessionTimeoutMs(Integer sessionTimeoutMs) {
        this.sessionTimeoutMs = sessionTimeoutMs;
    }

    public Integer getThreadPoolSize() {
        return threadPoolSize;
    }

    public void setThreadPoolSize(Integer threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }
}
