/*
 * Spring Boot entry point for the staff data read service, configured through the project's
 * VortexApplication annotation.
 */
package com.valdanix.staff.data;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class StaffDataReadApplication {

	public static void main(String[] args) {
		SpringApplication.run(StaffDataReadApplication.class, args);
	}
}
