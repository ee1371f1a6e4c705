// Stand-in for the maker's Kafka consumer settings (its library is not in this repository).
package com.valdanix.util.kafka.consumer;

import java.util.Map;

/**
 * Kafka consumer properties (names of org.apache.kafka.clients.consumer.ConsumerConfig).
 */
public interface IConsumerConfig extends Map<String, Object> {
}
