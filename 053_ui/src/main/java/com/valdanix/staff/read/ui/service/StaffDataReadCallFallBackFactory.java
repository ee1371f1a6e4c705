/*
 * When a call through the staff read client fails, Feign with Hystrix asks this factory for a
 * fallback client. The factory logs the cause and returns a client whose getRealtimeData yields
 * the default failed Result.
 */
package com.valdanix.staff.read.ui.service;

import com.valdanix.dto.Result;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

/**
 *
 * @Description: 降级接口回调类
 */
@Component
public class StaffDataReadCallFallBackFactory extends AbstractFallbackFactory implements FallbackFactory<IStaffDataReadFeignClient> {

    @Override
    public IStaffDataReadFeignClient create(Throwable cause) {
        logger.error(cause.getMessage(), cause);
        return new IStaffDataReadFeignClient() {

			@Override
			public Result getRealtimeData(String deviceId) {
				// The captured cause supplies the error message in the returned Result.
				return StaffDataReadCallFallBackFactory.this.getDefaultResult(cause);
			}
        };
    }

}
