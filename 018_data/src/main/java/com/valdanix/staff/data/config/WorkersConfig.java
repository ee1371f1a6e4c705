/*
 * Binds one WorkerConfig from properties under staff.workers.mps; if that key is absent the field
 * stays null and getMps returns null.
 */
package com.valdanix.staff.data.config;

import com.valdanix.device.util.disruptor.config.WorkerConfig;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "staff.workers")
public class WorkersConfig {

    private WorkerConfig mps;

    public  WorkerConfig getMps() {
        return mps;
    }

    public void setMps(WorkerConfig mps) {
        this.mps = mps;
    }
}
