/*
 * Boots the staff GPS data transfer service through Spring Boot, handing the command-line
 * arguments straight to SpringApplication.run.
 */
package com.valdanix.staff.data.tranfer;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;

@VortexApplication
@EnableAutoConfiguration
public class StaffDataTransferApplication {
	
	public static void main(String[] args) {
		SpringApplication.run(StaffDataTransferApplication.class, args);
	}

}
