/*
 * Spring configuration that turns on the Zuul proxy and Hystrix, and scans for Feign clients only
 * in the ui service package.
 */
package com.valdanix.staff.lbs.ui.config;

import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableZuulProxy
@EnableHystrix
@EnableFeignClients(basePackages = "com.valdanix.staff.lbs.ui.service")
public class StaffFeignConfig {
}
