/*
 * Always creates the Kafka subscriber, and creates the re-consumer only when its switch property
 * is true, each from its own configuration.
 */
package com.valdanix.staff.record.config;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;
import com.valdanix.staff.record.consumer.DataReConsumer;
import com.valdanix.staff.record.consumer.StaffRecordSubscriber;

import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * 心跳记录的kafka订阅者(spring.kafka.*, 主题正则 staff.record.kafka.topicPattern)与重新消费者
 */
@Configuration
public class StaffRecordConsumerCfg {

	@Bean
	public StaffRecordSubscriber staffRecordSubscriber(KafkaProperties kafkaProperties,
			@Value("${staff.record.kafka.topicPattern}") String topicPattern) {
		// The pattern is compiled at startup, so a malformed pattern makes context creation fail
		// with PatternSyntaxException.
		return new StaffRecordSubscriber(kafkaProperties, Pattern.compile(topicPattern));
	}

	@Bean
	@ConditionalOnProperty(name = "staff.record.kafka.reconsumer.havingValue", havingValue = "true")
	public DataReConsumer staffRecordReConsumer(Environment environment) {
		// get() throws when nothing under staff.record.kafka.reconsumer binds to
		// KafkaReConsumeProperties, and that stops startup.
		return new DataReConsumer(Binder.get(environment)
				.bind("staff.record.kafka.reconsumer", KafkaReConsumeProperties.class).get());
	}
}
