/*
 * Turns on Hystrix, a Zuul proxy and Feign client scanning limited to the service package, so the
 * client interfaces there become injectable beans.
 */
package com.valdanix.staff.ui.config;

import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableHystrix
@EnableFeignClients(basePackages = {"com.valdanix.staff.ui.service"})
@EnableZuulProxy
public class StaffFeignConfig {
}
