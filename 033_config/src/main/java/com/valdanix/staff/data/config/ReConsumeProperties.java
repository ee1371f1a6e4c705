package com.valdanix.staff.data.config;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 人员数据kafka重新消费配置
 */
@ConfigurationProperties(prefix = "staff.base.kafka.reconsumer")
public class ReConsumeProperties extends KafkaReConsumeProperties {
}
