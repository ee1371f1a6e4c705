/*
 * Starts this module as a Spring Boot application, marked with the shared application annotation.
 */
package com.valdanix.staff.data.lbs;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class StaffLbsDataApplication {

    public static void main(String[] args) {
        SpringApplication.run(StaffLbsDataApplication.class, args);

    }

}
