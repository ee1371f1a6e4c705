// Stand-in for the maker's ISubscribePublishService (its library is not in this repository).
package com.valdanix.common.service;

import java.util.List;

/**
 * Publishes objects as JSON to topics and hands the JSON of subscribed topics to listeners.
 */
public interface ISubscribePublishService {

    boolean syncPublishMessage(String topic, String key, Object msg);

    void publishMessage(String topic, Object msg);

    void subscribeMessage(AbstractMessageListener listener, List<String> topics);

    void unsubscribeMessage(AbstractMessageListener listener, List<String> topics);
}
