/*
 * Shared base for Feign fallback factories, giving each subclass a logger named after its concrete
 * class and a common failure result.
 */
package com.valdanix.staff.data.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.platform.error.ErrorCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractFallbackFactory {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    protected Result getDefaultResult(Throwable cause) {
        // String.format fills the API_ERROR message template with the cause's message, so callers
        // receive the API_ERROR code plus the underlying error text.
        return Result.newFaild(ErrorCode.API_ERROR.getCode(),
                String.format(ErrorCode.API_ERROR.getMessage(), cause.getMessage()));
    }

}
