// Stand-in for the maker's AbstractMessageListener (its library is not in this repository).
package com.valdanix.common.service;

/**
 * Receives the messages of the topics it is subscribed to through {@link ISubscribePublishService}.
 */
public abstract class AbstractMessageListener {

    protected abstract void handleMessage(String topic, String jsonMsg);

    public void onMessage(String topic, String jsonMsg) {
        handleMessage(topic, jsonMsg);
    }
}
