// Stand-in for the maker's platform ErrorCode (its library is not in this repository).
package com.valdanix.platform.error;

/**
 * Error codes of a failed {@code Result} (its rc); the message is a format that takes the cause.
 */
public enum ErrorCode {
    API_ERROR(1001, "api error: %s");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
