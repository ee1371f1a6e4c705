/*
 * Starts the staff HTTP server through Spring Boot, passing the command-line arguments unchanged
 * to SpringApplication.run.
 */
package com.valdanix.staff.http.server;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class StaffHttpServerApplication {

    public static void main(String[] args) {
        SpringApplication.run(StaffHttpServerApplication.class, args);
    }

}
