/*
 * Builds the fallback client that Feign uses when a call to the lbs data service fails, logging
 * the cause and answering with a default result.
 */
package com.valdanix.staff.lbs.ui.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class StaffLbsCallFallBackFactory  extends AbstractFallbackFactory implements FallbackFactory<IStaffLbsFeignClient> {

    @Override
    public IStaffLbsFeignClient create(Throwable cause) {
        // The cause is logged when the fallback is created, before any method on it runs.
        logger.error(cause.getMessage(), cause);

        return new IStaffLbsFeignClient() {
            @Override
            public Result<?> getLonLatOfLbsWifi(DeviceMsg iMsg) {
                // The inherited getDefaultResult turns the captured cause into the returned
                // Result.
                return getDefaultResult(cause);
            }
        };
    }
}
