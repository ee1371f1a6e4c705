package com.valdanix.staff.cmd.config;

import com.valdanix.staff.cmd.consumer.KafkaConsumerProperties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 指令应答kafka消费者配置
 */
@ConfigurationProperties(prefix = "staff.cmd.kafka.consumer")
public class ConsumerProperties extends KafkaConsumerProperties {
}
