// Stand-in for the maker's SpsKafkaProperties (its library is not in this repository).
package com.valdanix.common.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Kafka settings of the subscribe/publish service.
 */
@Component
public class SpsKafkaProperties {
    @Value("${kafka.bootstrap.servers:127.0.0.1:9092}")
    private String bootstrapServers;

    @Value("${kafka.group.id:${spring.application.name:vortex}}")
    private String groupId;

    public String getBootstrapServers() {
        return bootstrapServers;
    }

    public String getGroupId() {
        return groupId;
    }
}
