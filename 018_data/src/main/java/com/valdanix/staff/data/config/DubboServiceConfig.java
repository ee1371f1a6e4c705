/*
 * Imports the Dubbo provider definitions from classpath dubbo-provider.xml into the Spring
 * context.
 */
package com.valdanix.staff.data.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

@ImportResource({"classpath:dubbo-provider.xml"})
@Configuration
public class DubboServiceConfig{
}
