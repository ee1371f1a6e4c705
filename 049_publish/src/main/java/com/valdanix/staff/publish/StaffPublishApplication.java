/*
 * Entry point that starts the publish module as a Spring Boot application annotated with
 * @VortexApplication.
 */
package com.valdanix.staff.publish;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class StaffPublishApplication {

	public static void main(String[] args) {
		SpringApplication.run(StaffPublishApplication.class, args);
	}
}
