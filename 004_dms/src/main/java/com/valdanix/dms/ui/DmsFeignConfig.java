/*
 * Registers the Feign client for the device management service and exposes it as the
 * IDeviceManageService bean, only when OpenFeign is on the classpath.
 */
package com.valdanix.dms.ui;

import com.valdanix.dms.IDeviceManageService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 启用设备管理服务的Feign客户端（只在引入了openfeign的程序中），并以它提供IDeviceManageService
 */
@Configuration
@ConditionalOnClass(name = "org.springframework.cloud.openfeign.FeignClient")
@EnableFeignClients(clients = IDmsFeignClient.class)
public class DmsFeignConfig {

    /**
     * The bean just wraps the Feign client, so callers depend only on IDeviceManageService.
     */
    @Bean
    public IDeviceManageService deviceManageService(IDmsFeignClient dmsFeignClient) {
        return new DmsFeignService(dmsFeignClient);
    }
}
