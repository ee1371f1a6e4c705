package com.valdanix.staff.cmd.config;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 指令应答kafka重新消费配置
 */
@ConfigurationProperties(prefix = "staff.cmd.kafka.reconsumer")
public class ReConsumeProperties extends KafkaReConsumeProperties {
}
