/*
 * Holds the settings that Spring Boot binds from properties under the staff.position.save prefix;
 * any setting left unset keeps the Java default of false or zero.
 */
package com.valdanix.staff.data.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "staff.position.save")
public class PositionSaveConfig {
    /**
     * When true, DataHandler drops a STAFF_GPS message whose timestamp equals the last one seen
     * for the same device.
     */
    private boolean discardSameTime;
    private int queueSize;
    private int batchCount;
    private int intervalMs;
    private int exceptionSleepMs;

    public boolean isDiscardSameTime() {
        return discardSameTime;
    }

    public void setDiscardSameTime(boolean discardSameTime) {
        this.discardSameTime = discardSameTime;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public int getBatchCount() {
        return batchCount;
    }

    public void setBatchCount(int batchCount) {
        this.batchCount = batchCount;
    }

    public int getIntervalMs() {
        return intervalMs;
    }

    public void setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public int getExceptionSleepMs() {
        return exceptionSleepMs;
    }

    public void setExceptionSleepMs(int exceptionSleepMs) {
        this.exceptionSleepMs = exceptionSleepMs;
    }
}
