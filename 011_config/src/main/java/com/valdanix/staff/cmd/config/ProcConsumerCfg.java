/*
 * Builds the staff-cmd Kafka consumer bean by copying the bound ConsumerProperties into a
 * KafkaConsumerProperties and handing that copy to a new DataConsumer.
 */
package com.valdanix.staff.cmd.config;

import com.valdanix.staff.cmd.consumer.DataConsumer;
import com.valdanix.staff.cmd.consumer.KafkaConsumerProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({ConsumerProperties.class})
public class ProcConsumerCfg {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProcConsumerCfg.class);
    @Autowired
    private ConsumerProperties consumerProperties;

    // Registered whenever staff.cmd.kafka.consumer.groupId is set to any value other than false;
    // with no group id configured, no consumer is created.
    @Bean
    @ConditionalOnProperty(name="staff.cmd.kafka.consumer.groupId")
    public DataConsumer cmdConsumer()
    {
        LOGGER.info(">>>>> init consumer for staff-cmd");
        KafkaConsumerProperties properties = new KafkaConsumerProperties();
        // Only same-named, type-compatible properties are copied, so anything
        // KafkaConsumerProperties needs must have the same name in ConsumerProperties.
        BeanUtils.copyProperties(consumerProperties, properties);
        return new DataConsumer(properties);
    }
}
