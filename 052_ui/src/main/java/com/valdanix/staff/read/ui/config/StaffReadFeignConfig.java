/*
 * Enables OpenFeign scanning, so Feign client interfaces in the staff read UI service package
 * become injectable beans.
 */
package com.valdanix.staff.read.ui.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableFeignClients(basePackages = {"com.valdanix.staff.read.ui.service"})
public class StaffReadFeignConfig {

}
