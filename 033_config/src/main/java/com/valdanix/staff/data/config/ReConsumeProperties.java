package com.valdanix.staff.data.config;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 人员数据kafka重新消费配置
 */
@ConfigurationProperties(prefix = "staff.base.kafka.reconsumer")
public class ReConsumeProperties {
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
