/*
 * Builds a Kafka re-consumer bean for staff data when a property enables it, filling its Kafka
 * settings from the bound ReConsumeProperties.
 */
package com.valdanix.staff.data.config;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;
import com.valdanix.staff.data.consumer.DataReConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(ReConsumeProperties.class)
public class StaffDataReConsumeCfg {
	private static final Logger LOGGER = LoggerFactory.getLogger(StaffDataReConsumeCfg.class);
	@Autowired
	private ReConsumeProperties reConsumeProperties;
	
	@SuppressWarnings({ "rawtypes" })
	@Bean
	@ConditionalOnProperty(name="staff.base.kafka.reconsumer.havingValue",havingValue="true")
	public DataReConsumer staffDataReConsumer(){
		LOGGER.info(">>>>> staff data proc: bean for reConsumer");
		KafkaReConsumeProperties properties = new KafkaReConsumeProperties();
		// Copies values between properties whose names and types match; any target property
		// without a counterpart keeps its default.
		BeanUtils.copyProperties(reConsumeProperties, properties);
		return new DataReConsumer(properties);
	}
}
