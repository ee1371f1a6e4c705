/*
 * Gathers the DAS settings and shared services (central cache, the kafkaSPS publish/subscribe
 * service, the Kafka group id) and hands them to other components through getters. It also builds
 * this node's id as name.host.port, computed on the first request and then reused.
 */
package com.valdanix.das;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.valdanix.common.config.SpsKafkaProperties;
import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.common.service.ISubscribePublishService;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({DasProperties.class})
public class DasConfig {
    // Cached node id, filled on the first getDasNodeId call; volatile so other threads see the
    // stored value.
    private volatile String nodeId;

    @Autowired
    DasProperties dasProperties;

    @Autowired
    SpsKafkaProperties kafkaProperties;


    @Autowired
    ICentralCacheService ccs;

    @Resource(name = "kafkaSPS")
    ISubscribePublishService sps;


    @PostConstruct
    private void init() {
        // Stops startup with an exception if the properties were not injected.
        Preconditions.checkNotNull(dasProperties, "dasProperties can not be null");

    }

    @PreDestroy
    private void dispose() {
    }


    public String getDasNodeId() {
        if (nodeId != null) {
            return nodeId;
        }
        String host = dasProperties.getHost();
        if (!NetUtils.isValidHost(host)) {
            host = NetUtils.getLocalHost();
        }
        nodeId = Joiner.on(".").join(getName(), host, String.valueOf(dasProperties.getPort()));
        return nodeId;
    }


    public DasProperties getDasProperties() {
        return dasProperties;
    }


    public ICentralCacheService getCcs() {
        return ccs;
    }


    public ISubscribePublishService getSps() {
        return sps;
    }


    public String getName() {
        return dasProperties.getName();
    }


    public String getGroupId() {
        return kafkaProperties.getGroupId();
    }

}
