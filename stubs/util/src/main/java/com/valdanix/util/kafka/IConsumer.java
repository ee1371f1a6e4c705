// Stand-in for the maker's Kafka consumer interface (its library is not in this repository).
package com.valdanix.util.kafka;

import com.valdanix.util.kafka.msg.IKafkaMsgListener;

import java.util.regex.Pattern;

/**
 * A consumer: started, then subscribed to the topics of a pattern, whose records go to the listener.
 */
public interface IConsumer {

    void start() throws Exception;

    void subscribe(Pattern topicPattern, IKafkaMsgListener listener) throws Exception;

    void stop() throws Exception;
}
