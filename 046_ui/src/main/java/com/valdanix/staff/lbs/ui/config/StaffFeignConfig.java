/*
 * Turns on Feign client scanning for the UI service package, where IStaffLbsFeignClient is
 * declared.
 */
package com.valdanix.staff.lbs.ui.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@EnableFeignClients(basePackages = "com.valdanix.staff.lbs.ui.service")
@Configuration
public class StaffFeignConfig {
}
