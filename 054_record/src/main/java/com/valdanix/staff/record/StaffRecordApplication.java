/*
 * Entry point that starts the record module as a Spring Boot application annotated with
 * @VortexApplication.
 */
package com.valdanix.staff.record;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class StaffRecordApplication {

	public static void main(String[] args) {
		SpringApplication.run(StaffRecordApplication.class, args);
	}
}
