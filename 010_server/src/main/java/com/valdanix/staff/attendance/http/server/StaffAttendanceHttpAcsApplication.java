/*
 * Starts the Spring Boot application from this VortexApplication-annotated class, passing the
 * command-line arguments straight to SpringApplication.run.
 */
package com.valdanix.staff.attendance.http.server;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

/**
 * 程序入口
 */
@VortexApplication
public class StaffAttendanceHttpAcsApplication { 
	
    public static void main(String[] args) {
    	SpringApplication.run(StaffAttendanceHttpAcsApplication.class, args);
    }
}
