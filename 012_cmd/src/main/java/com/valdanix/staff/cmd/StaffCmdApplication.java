/*
 * Starts the Spring Boot service that sends commands to staff devices, with Eureka client
 * registration and scheduled jobs, including the retransmission task, switched on.
 */
package com.valdanix.staff.cmd;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * staff客户端发送服务
 */
@VortexApplication
@EnableEurekaClient
@EnableScheduling
public class StaffCmdApplication {
    public static void main(String[] args) {
        SpringApplication.run(StaffCmdApplication.class, args);
    }
}
