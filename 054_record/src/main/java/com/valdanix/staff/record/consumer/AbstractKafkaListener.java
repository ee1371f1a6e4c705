/*
 * Builds a SimpleConsumer from Spring Boot's Kafka consumer properties and subscribes it to every
 * topic matching a regex, with this object as the message callback. Subclasses supply
 * handleMessage, which receives each polled batch through onProcessAndConfirm. start must be
 * called after construction to begin consuming, and destroy stops the consumer when the bean shuts
 * down.
 */
package com.valdanix.staff.record.consumer;

import com.google.common.base.Joiner;
import com.valdanix.util.kafka.IConsumer;
import com.valdanix.util.kafka.consumer.IConsumerConfig;
import com.valdanix.util.kafka.consumer.SimpleConsumer;
import com.valdanix.util.kafka.consumer.SimpleConsumerConfig;
import com.valdanix.util.kafka.msg.IKafkaMsgListener;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.PreDestroy;

import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public abstract class AbstractKafkaListener implements IKafkaMsgListener {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractKafkaListener.class);
	
	private final Pattern topicPattern;
	private IConsumer consumer;
	
	public AbstractKafkaListener(KafkaProperties kafkaProperties, Pattern topicPattern) {
		this.topicPattern = topicPattern;
		
		Map<String, Object> consumerProperties = kafkaProperties.buildConsumerProperties();
		try {
			// A missing group.id throws here; the catch below only logs it, so consumer stays null
			// and start will fail.
			String groupId = consumerProperties.get("group.id").toString();
			Object value = consumerProperties.get("client.id");
			String clientId = value == null ? null : value.toString();
			// The property is a list of host:port strings, joined with commas, so
			// ["a:9092","b:9092"] becomes "a:9092,b:9092".
			String bootstrapServers = Joiner.on(",").join((List<String>) consumerProperties.get("bootstrap.servers"));
			
			IConsumerConfig config = new SimpleConsumerConfig(bootstrapServers, clientId, groupId);
			// Copies every Spring consumer property into the config, so settings beyond these
			// three still reach the client.
			config.putAll(consumerProperties);
			
			this.consumer = new SimpleConsumer(config);
		} catch (Exception e) {
			LOGGER.error("AbstractKafkaListener error:"+e.toString(), e);
		}
	}
	
	public void start() throws Exception {
		consumer.start();
		// The consumer is started before the subscription that routes batches back into this
		// listener.
		consumer.subscribe(topicPattern, this);
	}
	
	@PreDestroy
	public void destroy() {
		if (consumer != null) {
			try {
				consumer.stop();
			} catch (Exception e) {
				LOGGER.error("destroy error:"+e.toString(), e);
			}
		}
	}
	
	@Override
	public boolean onProcessAndConfirm(ConsumerRecords<String, String> records) {
		// A null batch is reported as handled so it is confirmed without calling the subclass.
		if (records == null) return true;
		return handleMessage(records);
	}

	@Override
	public void onFaild(Throwable throwable) {
		LOGGER.error(throwable.toString(), throwable);
	}
	
	protected abstract boolean handleMessage(ConsumerRecords<String, String> records); 
}
