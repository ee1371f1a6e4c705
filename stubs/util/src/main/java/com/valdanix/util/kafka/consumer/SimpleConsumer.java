// Stand-in for the maker's Kafka consumer (its library is not in this repository).
package com.valdanix.util.kafka.consumer;

import com.valdanix.util.kafka.IConsumer;
import com.valdanix.util.kafka.msg.IKafkaMsgListener;

import java.time.Duration;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;

/**
 * Polls the subscribed topics on its own thread until stopped; the records of a poll go to the listener, and are
 * committed when it confirms them.
 */
public class SimpleConsumer implements IConsumer {
    private final IConsumerConfig config;
    private volatile boolean running;
    private Thread thread;

    public SimpleConsumer(IConsumerConfig config) {
        this.config = config;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void subscribe(Pattern topicPattern, IKafkaMsgListener listener) {
        thread = new Thread(() -> consume(topicPattern, listener), "SimpleConsumer-" + topicPattern);
        thread.start();
    }

    private void consume(Pattern topicPattern, IKafkaMsgListener listener) {
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(config, new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(topicPattern);
            while (running) {
                ConsumerRecords<String, String> records = consumer.poll(Duration.ofMillis(500));
                try {
                    if (!records.isEmpty() && listener.onProcessAndConfirm(records)) {
                        consumer.commitSync();
                    }
                } catch (Exception e) {
                    listener.onFaild(e);
                }
            }
        } catch (Exception e) {
            listener.onFaild(e);
        }
    }

    @Override
    public void stop() throws InterruptedException {
        running = false;
        if (thread != null) {
            thread.join(5000);
        }
    }
}
