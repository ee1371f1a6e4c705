// Stand-in for the maker's re-consumer (its library is not in this repository).
package com.valdanix.device.data.reconsume.consumer;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.kafka.clients.consumer.ConsumerRebalanceListener;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;

/**
 * Replays the topics: once started, reads each partition again from its beginning and hands every record to
 * {@link #handleMessage}.
 */
public abstract class AbstractDataConsumer extends AbstractKafkaReceiver {
    private final KafkaReConsumeProperties properties;
    private final Set<TopicPartition> replayed = ConcurrentHashMap.newKeySet();

    public AbstractDataConsumer(KafkaReConsumeProperties properties) {
        this.properties = properties;
    }

    public abstract void handleMessage(ConsumerRecord<String, String> record);

    @Override
    protected void config(ReceiverConfig config) {
        config.setKafkaServers(properties.getBootstrapServers());
        config.setGroupId(properties.getGroupId());
    }

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        consumer.subscribe(properties.getTopics(), new ConsumerRebalanceListener() {
            @Override
            public void onPartitionsRevoked(Collection<TopicPartition> partitions) {
            }

            @Override
            public void onPartitionsAssigned(Collection<TopicPartition> partitions) {
                consumer.seekToBeginning(partitions.stream().filter(replayed::add).collect(Collectors.toList()));
            }
        });
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        handleMessage(record);
    }
}
