/*
 * Binds the access key, secret and endpoint under staff.data.tsdb for a time-series database
 * connection. Unset properties stay null, since nothing here validates them or supplies defaults.
 */
package com.valdanix.staff.data.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 百度TSDB连接参数（db=tsdb）
 */
@ConfigurationProperties(prefix = "staff.data.tsdb")
public class StaffDataTsdbProperties {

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
