/*
 * Holds the three URL templates of the car sync service, injected by Spring from properties under
 * zdjg.service.icCarSync. Because the @Value placeholders have no defaults, a missing property
 * stops the application context from starting.
 */
package com.valdanix.weigh.data.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ExternalServiceConfig {
    @Value("${zdjg.service.icCarSync.carAllowIn}")
    private String carAllowInUrl;

    @Value("${zdjg.service.icCarSync.allCars}")
    private String allCarsUrl;

    @Value("${zdjg.service.icCarSync.saveCars}")
    private String saveCarsUrl;

    public String getCarAllowInUrl() {
        return this.carAllowInUrl;
    }

    public String getAllCarsUrl() {
        return this.allCarsUrl;
    }

    public String getSaveCarsUrl() {
        return this.saveCarsUrl;
    }
}
