/*
 * Kafka consumer that subscribes to the device-data topics of six device types. It passes each
 * record's topic and raw string value to DisruptorProcessHandler.publish. The broker list and
 * consumer group come from the kafka.bootstrap.servers and kafka.group.id properties, which config
 * applies.
 */
package com.valdanix.staff.data.service;

import com.google.common.collect.Sets;
import com.valdanix.dms.DmsTopics;
import com.valdanix.staff.data.disruptor.DisruptorProcessHandler;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import javax.annotation.Resource;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class StaffDataReceiver extends AbstractKafkaReceiver {
	
	@Resource(name = "StaffDataService")
	private StaffDataService staffDataService;

	@Value("${kafka.bootstrap.servers}")
	private String brokers;

	@Value("${kafka.group.id}")
	private String groupId;
	
	@Autowired
	private DisruptorProcessHandler disruptorProcessHandler;
	
	@Override
	protected void config(ReceiverConfig config) {
		config.setKafkaServers(brokers);
		config.setGroupId(groupId);
	}

	@Override
	protected void subscribe(KafkaConsumer<String, String> consumer) {
		
		// Each topic comes from DmsTopics by device type, so a new device type needs its entry
		// added here.
		String[] topics = {DmsTopics.getTopicByDeviceType("XMZZZ"),
				DmsTopics.getTopicByDeviceType("PEIQI"),
				DmsTopics.getTopicByDeviceType("SJTCW"),
				DmsTopics.getTopicByDeviceType("Y11SB"),
				DmsTopics.getTopicByDeviceType("FHZL9"),
				DmsTopics.getTopicByDeviceType("XGBBB")};
		// The topics are collected into a set, so two device types that map to one topic subscribe
		// only once.
		consumer.subscribe(Sets.newHashSet(topics));
		
	}

	@Override
	public void process(ConsumerRecord<String, String> record) {
		String topic = record.topic();
		String value = record.value();
		
		// No parsing happens here; the record value is passed on as the unchanged string.
		disruptorProcessHandler.publish(topic, value);
	}
	
}
