package com.valdanix.staff.data.lbs.consumer;

import java.util.List;

/**
 * kafka消费者配置
 */
public class KafkaConsumerProperties {
    private String bootstrapServers;
    private String groupId;
    private List<String> topics;

    public String getBootstrapServers() {
        return bootstrapServers;
    }

    public void setBootstrapServers(String bootstrapServers) {
        this.bootstrapServers = bootstrapServers;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<String> getTopics() {
        return topics;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }
}
