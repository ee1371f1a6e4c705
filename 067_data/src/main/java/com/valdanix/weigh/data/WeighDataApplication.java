/*
 * Entry point that starts the weigh data module as a Spring Boot application with
 * @VortexApplication.
 */
package com.valdanix.weigh.data;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class WeighDataApplication {

	public static void main(String[] args) {
		SpringApplication.run(WeighDataApplication.class, args);
	}
}
