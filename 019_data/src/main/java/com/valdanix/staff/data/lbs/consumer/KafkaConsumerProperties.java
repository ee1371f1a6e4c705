package com.valdanix.staff.data.lbs.consumer;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;

/**
 * kafka消费者配置：服务地址、消费组、主题（与重新消费的配置项相同）
 */
public class KafkaConsumerProperties extends KafkaReConsumeProperties {
}
