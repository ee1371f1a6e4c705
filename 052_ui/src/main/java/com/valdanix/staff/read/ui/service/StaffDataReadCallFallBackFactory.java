/*
 * Builds a replacement IStaffDataReadFeignClient for failed remote calls: create logs the cause,
 * then returns an anonymous client whose getRealtimeData returns a default result.
 */
package com.valdanix.staff.read.ui.service;

import com.valdanix.dto.Result;

import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

@Component
public class StaffDataReadCallFallBackFactory extends AbstractFallbackFactory implements FallbackFactory<IStaffDataReadFeignClient> {
    @Override
    public IStaffDataReadFeignClient create(Throwable cause) {
        logger.error(cause.getMessage(), cause);

        return new IStaffDataReadFeignClient() {
            /**获取实时数据**/
            @Override
            public Result getRealtimeData(String deviceId) {
                // deviceId is ignored, and the result is built only from the captured cause.
                return getDefaultResult(cause);
            }

        };
    }
}
