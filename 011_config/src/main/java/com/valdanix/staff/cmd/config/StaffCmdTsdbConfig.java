/*
 * Creates a Baidu Cloud TSDB client from the bound StaffCmdTsdbProperties when the application
 * selects tsdb as its database.
 */
package com.valdanix.staff.cmd.config;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.tsdb.TsdbClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(StaffCmdTsdbProperties.class)
public class StaffCmdTsdbConfig {
    @Autowired
    private StaffCmdTsdbProperties properties;

    /**
     * The db placeholder is resolved, quoted as a string, then compared, so only the exact
     * lowercase value tsdb produces a client.
     */
    @Bean
    @ConditionalOnExpression("'${db}'.equals('tsdb')")
    public TsdbClient tsdbClient(){
        // The access key and secret form the credentials, and the endpoint sets the service
        // address; all three come from the properties bean.
        BceClientConfiguration config = new BceClientConfiguration()
                .withCredentials(new DefaultBceCredentials(properties.getAccessKey(), properties.getAccessSecret()))
                .withEndpoint(properties.getEndpoint());
        return new TsdbClient(config);
    }
}
