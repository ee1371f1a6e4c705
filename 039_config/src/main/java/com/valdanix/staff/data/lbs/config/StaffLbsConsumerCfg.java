/*
 * Registers a Kafka consumer bean for staff location data only when the consumer group id property
 * is set. The bound ConsumerProperties are copied into a new KafkaConsumerProperties, which is
 * passed to the DataConsumer constructor.
 */
package com.valdanix.staff.data.lbs.config;

import com.valdanix.staff.common.config.KafkaConsumerProperties;
import com.valdanix.staff.data.lbs.DataConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(ConsumerProperties.class)
public class StaffLbsConsumerCfg {
    private static final Logger LOGGER = LoggerFactory.getLogger(StaffLbsConsumerCfg.class);
    /**
     * Filled by the EnableConfigurationProperties annotation above and used only as the copy
     * source.
     */
    @Autowired
    private ConsumerProperties consumerProperties;

    /**
     * Without havingValue, this matches when the property is present and not equal to "false".
     */
    @Bean
    @ConditionalOnProperty(name = "vehicle.staff.lbs.kafka.consumer.groupId")
    public DataConsumer StaffLbsConsumer() {
        LOGGER.info(">>>>> init consumer for staff-lbs");
        KafkaConsumerProperties properties = new KafkaConsumerProperties();
        // Copies each property whose getter and setter names and types match; fields
        // ConsumerProperties lacks keep their KafkaConsumerProperties defaults.
        BeanUtils.copyProperties(consumerProperties, properties);
        return new DataConsumer(properties);
    }


}
