/*
 * Binds the staff.mileage settings into a Spring bean whose accessors Lombok generates.
 */
package com.valdanix.staff.common.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
@ConfigurationProperties("staff.mileage")
public class MileageProperties {

    /**
     * This is a boxed Boolean, so it stays null when the property is unset.
     */
    private Boolean enabled;

}
