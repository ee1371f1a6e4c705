// Stand-in for the maker's Kafka receiver (its library is not in this repository).
package com.valdanix.util.kafka.consumer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.SmartLifecycle;

/**
 * Receives Kafka records while the Spring context runs: each consumer (thread) is set up by {@link #config} and
 * {@link #subscribe}, and hands every record to {@link #process}.
 */
public abstract class AbstractKafkaReceiver implements SmartLifecycle {
    private static final Logger LOG = LoggerFactory.getLogger(AbstractKafkaReceiver.class);
    private static final ThreadLocal<KafkaConsumer<String, String>> CONSUMER = new ThreadLocal<>();

    private final List<Thread> threads = new ArrayList<>();
    private volatile boolean running;

    protected abstract void subscribe(KafkaConsumer<String, String> consumer);

    protected abstract void config(ReceiverConfig config);

    public abstract void process(ConsumerRecord<String, String> record);

    /** subscribes the consumer being set up in {@link #subscribe} */
    protected void subscribeTopics(String... topics) {
        CONSUMER.get().subscribe(Arrays.asList(topics));
    }

    @Override
    public void start() {
        ReceiverConfig config = new ReceiverConfig();
        config(config);
        running = true;
        for (int i = 0; i < config.getConsumerCount(); i++) {
            Thread thread = new Thread(() -> receive(config), getClass().getSimpleName() + "-" + i);
            threads.add(thread);
            thread.start();
        }
    }

    private void receive(ReceiverConfig config) {
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(config.toProperties(),
                new StringDeserializer(), new StringDeserializer())) {
            CONSUMER.set(consumer);
            subscribe(consumer);
            if (consumer.subscription().isEmpty()) {
                LOG.warn("{} has no topics", getClass().getSimpleName());
                return;
            }
            while (running) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
                    try {
                        process(record);
                    } catch (Exception e) {
                        LOG.error("process of {} failed", record.topic(), e);
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("{} stopped", getClass().getSimpleName(), e);
        }
    }

    @Override
    public void stop() {
        running = false;
        for (Thread thread : threads) {
            try {
                thread.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        threads.clear();
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
