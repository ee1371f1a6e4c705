/*
 * Binds the settings under staff.statistics into a Spring bean whose accessors Lombok generates.
 * Every field is boxed, so any property left unset stays null, apart from the two error-adjacent
 * values that have initial values.
 */
package com.valdanix.staff.common.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
@ConfigurationProperties("staff.statistics")
public class StatisticsProperties {

    private Boolean realtime;

    private Integer reRunDays;

    private Integer dailyIntervalMs;

    private Integer queueFetchSize;

    private Integer roundSleepMs;

    private Integer interval;

    private Boolean enableErrorAdjacent;

    /**
     * Keeps 60000 unless the property supplies another value.
     */
    private Integer errorAdjacentTime = 60000;

    /**
     * Keeps 200 unless the property supplies another value.
     */
    private Integer errorAdjacentDistance = 200;

    private Boolean enableUpdateCacheDaily;

    private Boolean enableUpdateCacheFrequently;

    private Boolean enableUpdateDbDaily;

    private Boolean enableUpdateDbFrequently;

    private Boolean enableMps;

}
