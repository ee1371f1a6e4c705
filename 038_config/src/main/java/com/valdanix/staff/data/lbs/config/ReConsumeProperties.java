package com.valdanix.staff.data.lbs.config;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 人员定位kafka重新消费配置
 */
@ConfigurationProperties(prefix = "staff.lbs.kafka.reconsumer")
public class ReConsumeProperties extends KafkaReConsumeProperties {
}
