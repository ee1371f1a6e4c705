/*
 * Supplies the staff-data client used when a remote call fails, logging the failure and answering
 * with a standard error result.
 */
package com.valdanix.staff.data.ui.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

@Component
public class StaffDataCallFallBackFactory extends AbstractFallbackFactory implements FallbackFactory<IStaffDataFeignClient> {

    @Override
    public IStaffDataFeignClient create(Throwable cause) {
        // Logs the stack trace once per fallback creation, before any call is answered.
        logger.error(cause.getMessage(), cause);
        return new IStaffDataFeignClient() {
            @Override
            public Result<?> getLonLatOfGps(DeviceMsg iMsg) {
                // Returns the API_ERROR failure without contacting the remote service; the
                // qualified this reaches the factory's inherited helper.
                return StaffDataCallFallBackFactory.this.getDefaultResult(cause);
            }
        };
    }
}
