package com.valdanix.staff.cmd;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;

/**
 * staff客户端发送服务
 */
@VortexApplication
@EnableEurekaClient
public class StaffCmdApplication {
    public static void main(String[] args) {
        SpringApplication.run(StaffCmdApplication.class);
    }
}
