/*
 * Kafka receiver for live LBS traffic: it takes servers, group id and topics from the injected
 * consumer properties and forwards every received record's topic and value to the LBS data
 * service.
 */
package com.valdanix.staff.data.lbs.consumer;

import com.valdanix.staff.data.lbs.StaffLbsDataService;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import org.apache.commons.collections.CollectionUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class LbsConsumer extends AbstractKafkaReceiver {

	private static final Logger log = LoggerFactory.getLogger(LbsConsumer.class);

	private KafkaConsumerProperties consumerProperties;

	@Autowired
	private StaffLbsDataService staffLbsDataService;

	public LbsConsumer(KafkaConsumerProperties consumerProperties) {
		this.consumerProperties = consumerProperties;
	}

	/**
	 * The consumer argument is unused here; subscription goes through the base class helper
	 * instead.
	 */
	@Override
	protected void subscribe(KafkaConsumer<String, String> consumer) {
		// With no configured topics nothing is subscribed, so the receiver stays idle instead of
		// failing.
		if (CollectionUtils.isEmpty(consumerProperties.getTopics())) {
			return;
		}
		// Topics are passed as an array.
		subscribeTopics(consumerProperties.getTopics().toArray(new String[0]));
	}

	@Override
	protected void config(ReceiverConfig config) {
		// Only servers and group id come from the properties; every other consumer setting keeps
		// the base class default.
		config.setKafkaServers(consumerProperties.getBootstrapServers());
		config.setGroupId(consumerProperties.getGroupId());
	}

	/**
	 * Each record is handled synchronously on the receiving thread, so a slow position lookup
	 * delays the next record.
	 */
	@Override
	public void process(ConsumerRecord<String, String> record) {
		log.info("received published msg. topic:{}, {}", record.topic(), record.value());
		staffLbsDataService.handleMessage(record.topic(), record.value());
	}
}
