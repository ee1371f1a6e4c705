/*
 * Registers a Kafka re-consume bean by copying the bound ReConsumeProperties into a
 * KafkaReConsumeProperties and passing that copy to a new DataReConsumer.
 */
package com.valdanix.staff.cmd.config;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;
import com.valdanix.staff.cmd.consumer.DataReConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({ReConsumeProperties.class})
public class CmdReConsumeCfg {
    private static final Logger LOGGER = LoggerFactory.getLogger(CmdReConsumeCfg.class);

    @Autowired
    private ReConsumeProperties reConsumeProperties;

    // Created only when staff.cmd.kafka.reconsumer.havingValue is exactly "true"; if the property
    // is missing or has any other value, no DataReConsumer bean exists.
    @Bean
    @ConditionalOnProperty(name = "staff.cmd.kafka.reconsumer.havingValue", havingValue = "true")
    public DataReConsumer cmdReConsumer() {
        LOGGER.info(">>>>> staff cmd : bean for reConsumer");
        KafkaReConsumeProperties properties = new KafkaReConsumeProperties();
        // Shallow copy by matching property name and compatible type; any field without a
        // same-named counterpart keeps its default.
        BeanUtils.copyProperties(reConsumeProperties, properties);
        return new DataReConsumer(properties);
    }
}
