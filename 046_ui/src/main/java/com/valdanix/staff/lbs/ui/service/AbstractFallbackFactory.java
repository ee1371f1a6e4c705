/*
 * Base class for Feign fallback factories, giving each subclass a logger and a common failed
 * result.
 */
package com.valdanix.staff.lbs.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.platform.error.ErrorCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractFallbackFactory {
    /**
     * getClass() names the logger after the concrete subclass, not this abstract class.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected Result getDefaultResult(Throwable throwable) {
        // Uses the API_ERROR code and fills its message template with the cause's message.
        return Result.newFaild(ErrorCode.API_ERROR.getCode(), String.format(ErrorCode.API_ERROR.getMessage(), throwable.getMessage()));
    }

}
