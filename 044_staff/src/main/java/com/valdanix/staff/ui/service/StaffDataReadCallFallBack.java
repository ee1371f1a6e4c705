/*
 * Answers getRealtimeData with a failed Result holding the SERVICE_FUSING code and message,
 * whatever deviceId is passed.
 */
package com.valdanix.staff.ui.service;

import com.valdanix.common.protocol.protocol.ErrorCode;
import com.valdanix.dto.Result;

import org.springframework.stereotype.Component;

/**
 * Feign resolves the fallback as a Spring bean, so this annotation is needed.
 */
@Component
public class StaffDataReadCallFallBack implements IStaffDataReadFeignClient {
    @Override
    public Result<?> getRealtimeData(String deviceId) {
        return Result.newFaild(ErrorCode.SERVICE_FUSING.getCode(),
                ErrorCode.SERVICE_FUSING.getMessage());
    }
}
