/*
 * Registers a DataConsumer bean built from the bound ConsumerProperties. It is created only when
 * the consumer group id property is configured.
 */
package com.valdanix.staff.data.config;

import com.valdanix.staff.data.service.DataConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(ConsumerProperties.class)
public class StaffDataConsumerCfg {
    private static final Logger LOGGER = LoggerFactory.getLogger(StaffDataConsumerCfg.class);

    @Autowired
    private ConsumerProperties consumerProperties;

    /**
     * The bean is created only if vehicle.staff.data.kafka.consumer.groupId is present and not set
     * to false. Otherwise no DataConsumer exists and this log line never appears.
     */
    @Bean
    @ConditionalOnProperty(
            name = "vehicle.staff.data.kafka.consumer.groupId")
    public DataConsumer StaffDataConsumer() {
        LOGGER.info(">>>>> init consumer for staff-data");
        // Field injection has already bound consumerProperties before Spring calls this factory
        // method.
        return  new DataConsumer(consumerProperties);
    }
}
