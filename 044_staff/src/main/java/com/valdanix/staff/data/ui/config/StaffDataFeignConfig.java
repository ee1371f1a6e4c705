/*
 * Registers Feign client interfaces in the staff-data service package as injectable Spring beans.
 */
package com.valdanix.staff.data.ui.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableFeignClients(basePackages = "com.valdanix.staff.data.ui.service")
public class StaffDataFeignConfig {
}
