/*
 * Exposes the address.lbs property as the location service address. Startup fails if the property
 * is missing, because the placeholder has no default.
 */
package com.valdanix.staff.data.lbs.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

/**
 * LBS定位服务地址
 */
@Configuration
public class LbsAddressConfig {

    @Value("${address.lbs}")
    private String lbsAddr;

    public String getLbsAddr() {
        return lbsAddr;
    }
}
