/*
 * Kafka records reaching this consumer are logged, then passed on as topic and string value to
 * StaffCmdSendService, which does the actual handling.
 */
package com.valdanix.staff.cmd.consumer;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;
import com.valdanix.device.data.reconsume.consumer.AbstractDataConsumer;
import com.valdanix.staff.cmd.service.StaffCmdSendService;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DataReConsumer extends AbstractDataConsumer{
	private static final Logger log = LoggerFactory.getLogger(DataReConsumer.class);

	/**
	 * Injected by field rather than through the constructor, so the constructor only hands the
	 * re-consume properties to the base class.
	 */
	@Autowired
	private StaffCmdSendService staffCmdSendService;
	
	public DataReConsumer(KafkaReConsumeProperties reConsumeProperties) {
		super(reConsumeProperties);
	}

	@Override
	public void handleMessage(ConsumerRecord<String, String> record) {
		log.info("DataReConsumer received published msg.  topic:{}\n{}", record.topic(), record.value());
		
		// Only topic and value are forwarded; key, partition and offset are dropped here.
		staffCmdSendService.handleMessage(record.topic(),record.value());
	}

}
