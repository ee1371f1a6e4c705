/*
 * Kafka re-consumption entry point: the base consumer, configured by the re-consume properties,
 * hands each record here and it is forwarded unchanged to the LBS data service.
 */
package com.valdanix.staff.data.lbs.consumer;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;
import com.valdanix.device.data.reconsume.consumer.AbstractDataConsumer;
import com.valdanix.staff.data.lbs.StaffLbsDataService;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DataReConsumer extends AbstractDataConsumer {

	private static final Logger log = LoggerFactory.getLogger(DataReConsumer.class);


	@Autowired
	private StaffLbsDataService staffLbsDataService;

	public DataReConsumer(KafkaReConsumeProperties reConsumeProperties) {
		super(reConsumeProperties);
	}


	@Override
	public void handleMessage(ConsumerRecord<String, String> record) {
	    log.debug("received published msg.  topic:{}\n{}", record.topic(), record.value());
		// The topic is passed along, but the data service decides what to do from the message tag
		// alone.
		staffLbsDataService.handleMessage(record.topic(), record.value());
    }
}
