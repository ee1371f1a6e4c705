/*
 * Spring configuration giving two beans. One is the message publishing service from MPS.getService
 * with the ZooKeeper connect string; the other is the shared RestTemplate from RestTemplateUtils.
 */
package com.valdanix.staff.data.lbs.config;

import com.valdanix.device.util.rest.RestTemplateUtils;
import com.valdanix.mps.MPS;
import com.valdanix.mps.service.IMsgPubService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

@Configuration
public class StaffLbsConfig {

    /**
     * The placeholder has no default, so startup fails when zookeeper.connectString is not
     * configured.
     */
    @Value("${zookeeper.connectString}")
    private String zkConnectString;

    @Bean
    public IMsgPubService mpsApiService() {
        return MPS.getService(zkConnectString);
    }

    /**
     * LBS定位接口返回的是纯文本的json格式
     */
    @Bean
    public RestTemplate restTemplate() {
        return RestTemplateUtils.getInstance();
    }
}
