// Stand-in for the maker's Kafka message listener (its library is not in this repository).
package com.valdanix.util.kafka.msg;

import org.apache.kafka.clients.consumer.ConsumerRecords;

/**
 * Gets the records of each poll; answering true confirms (commits) them.
 */
public interface IKafkaMsgListener {

    boolean onProcessAndConfirm(ConsumerRecords<String, String> records);

    void onFaild(Throwable throwable);
}
