package com.valdanix.staff.data.lbs.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

/**
 * Loads the Dubbo provider definitions from dubbo-provider.xml on the classpath.
 */
@Configuration
@ImportResource("classpath:dubbo-provider.xml")
public class DubboServiceConfig {

}
