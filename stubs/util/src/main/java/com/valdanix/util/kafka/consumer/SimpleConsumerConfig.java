// Stand-in for the maker's Kafka consumer settings (its library is not in this repository).
package com.valdanix.util.kafka.consumer;

import java.util.HashMap;

import org.apache.kafka.clients.consumer.ConsumerConfig;

/**
 * Servers, client id (if any) and group of a consumer that commits what its listener confirms.
 */
public class SimpleConsumerConfig extends HashMap<String, Object> implements IConsumerConfig {

    public SimpleConsumerConfig(String bootstrapServers, String clientId, String groupId) {
        put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
        if (clientId != null) {
            put(ConsumerConfig.CLIENT_ID_CONFIG, clientId);
        }
        put(ConsumerConfig.GROUP_ID_CONFIG, groupId);
        put(ConsumerConfig.ENABLE_AUTO_COMMIT_CONFIG, false);
    }
}
