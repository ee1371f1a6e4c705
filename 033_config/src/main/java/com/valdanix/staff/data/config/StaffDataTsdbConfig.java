/*
 * Builds a Baidu Cloud TSDB client from the access key, secret and endpoint held in
 * StaffDataTsdbProperties. The client is registered only when the db property selects tsdb.
 */
package com.valdanix.staff.data.config;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.tsdb.TsdbClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 时序数据库配置
 */
@Configuration
@EnableConfigurationProperties({StaffDataTsdbProperties.class})
public class StaffDataTsdbConfig {

    @Autowired
    private StaffDataTsdbProperties properties;

    // The match uses String.equals, so it is case sensitive: only the exact lowercase value tsdb
    // enables the bean.
    @Bean
    @ConditionalOnExpression("'${db}'.equals('tsdb')")
    public TsdbClient tsdbClient() {

        // The credentials and endpoint are passed through unchanged, and the resulting client is a
        // singleton bean shared by its injectors.
        BceClientConfiguration config = new BceClientConfiguration().withCredentials(
                new DefaultBceCredentials(
                    properties.getAccessKey(),
                    properties.getAccessSecret()))
                .withEndpoint(properties.getEndpoint());
        return new TsdbClient(config);
    }
}
