/*
 * Stands in for the remote GPS lookup by returning a failed Result that carries the SERVICE_FUSING
 * code and message.
 */
package com.valdanix.staff.ui.service;

import com.valdanix.common.protocol.protocol.ErrorCode;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

import org.springframework.stereotype.Component;

/**
 * Feign resolves a fallback class as a Spring bean, so this annotation is needed.
 */
@Component
public class StaffDataCallFallBack implements IStaffDataFeignClient {
    @Override
    public Result<?> getLonLatOfGps(DeviceMsg iMsg) {
        // The message is ignored, so callers get no coordinates and must check the Result for
        // failure.
        return Result.newFaild(ErrorCode.SERVICE_FUSING.getCode(),
                ErrorCode.SERVICE_FUSING.getMessage());
    }
}
