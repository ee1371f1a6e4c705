/*
 * Declares the IMsgPubService bean from MPS.getService, using the required
 * zookeeper.connectString; startup fails if that property is missing.
 */
package com.valdanix.staff.publish.config;

import com.valdanix.mps.MPS;
import com.valdanix.mps.service.IMsgPubService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 补传数据通过MPS发布
 */
@Configuration
public class StaffPublishMpsConfig {

	@Value("${zookeeper.connectString}")
	private String zkConnectString;

	@Bean
	public IMsgPubService mpsApiService() {
		return MPS.getService(zkConnectString);
	}
}
