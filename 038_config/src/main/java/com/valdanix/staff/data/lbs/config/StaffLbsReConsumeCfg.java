/*
 * Creates a Kafka re-consumer bean for staff LBS data only when the matching switch property is
 * set to true. Spring binds ReConsumeProperties and injects it here. Its matching values are
 * copied into a KafkaReConsumeProperties object, which configures the DataReConsumer.
 */
package com.valdanix.staff.data.lbs.config;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;
import com.valdanix.staff.data.lbs.consumer.DataReConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Description: 重新消费配置
 */
@Configuration
@EnableConfigurationProperties({ReConsumeProperties.class})
public class StaffLbsReConsumeCfg {
    private static final Logger LOGGER = LoggerFactory.getLogger(StaffLbsReConsumeCfg.class);

    @Autowired
    private ReConsumeProperties reConsumeProperties;

    // The property must equal the string true; any other value, or no value, means no
    // DataReConsumer bean is registered.
    @Bean
    @ConditionalOnProperty(name = "staff.lbs.kafka.reconsumer.havingValue", havingValue = "true")
    public DataReConsumer procReConsumer() {
        LOGGER.info(">>>>> staff lbs: bean for reConsumer");
        KafkaReConsumeProperties properties = new KafkaReConsumeProperties();
        // Only properties with the same name and a compatible type are copied; target fields with
        // no counterpart keep their defaults.
        BeanUtils.copyProperties(reConsumeProperties, properties);
        return new DataReConsumer(properties);
    }

}
