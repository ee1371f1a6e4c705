package com.valdanix.staff.lbs.ui.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

@Component
public class StaffLbsCallFallBackFactory extends AbstractFallbackFactory implements FallbackFactory<IStaffLbsFeignClient> {
    @Override
    public IStaffLbsFeignClient create(Throwable throwable) {
        // Logs in create itself, so the failure and its stack trace are recorded before the stub
        // is used.
        logger.error(throwable.getMessage(), throwable);
        return new IStaffLbsFeignClient() {

            @Override
            public Result<?> getLonLatOfLbsWifi(DeviceMsg iMsg) {
                // The qualified this reaches the factory's inherited helper from inside the
                // anonymous class; the DeviceMsg is ignored.
                return StaffLbsCallFallBackFactory.this.getDefaultResult(throwable);
            }

        };
    }
}
