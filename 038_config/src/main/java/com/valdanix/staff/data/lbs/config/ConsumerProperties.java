package com.valdanix.staff.data.lbs.config;

import com.valdanix.staff.data.lbs.consumer.KafkaConsumerProperties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 人员定位kafka消费者配置
 */
@ConfigurationProperties(prefix = "staff.lbs.kafka.consumer")
public class ConsumerProperties extends KafkaConsumerProperties {
}
