/*
 * Binds staff.lbs.tsdb.accessKey, accessSecret and endpoint from configuration and leaves missing
 * keys null. The class is not itself a component, so it is bound only once registered, for example
 * through @EnableConfigurationProperties.
 */
package com.valdanix.staff.data.lbs.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 百度时序数据库配置
 */
@ConfigurationProperties(prefix = "staff.lbs.tsdb")
public class StaffLbsTsdbProperties {
    private String accessKey;
    private String accessSecret;
    private String endpoint;

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessSecret() {
        return accessSecret;
    }

    public void setAccessSecret(String accessSecret) {
        this.accessSecret = accessSecret;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
