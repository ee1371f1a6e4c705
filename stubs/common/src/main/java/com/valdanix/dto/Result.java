// Stand-in for the maker's Result (its library is not in this repository).
package com.valdanix.dto;

import java.io.Serializable;

/**
 * Answer of a service: rc 0 and ret on success, rc not 0 and err on failure.
 */
public class Result<T> implements Serializable {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;

    private int rc;
    private String err;
    private T ret;

    public Result() {
    }

    public Result(int rc, String err, T ret) {
        this.rc = rc;
        this.err = err;
        this.ret = ret;
    }

    public static <T> Result<T> newSuccess() {
        return new Result<>(RESULT_SUCCESS, null, null);
    }

    public static <T> Result<T> newSuccess(T ret) {
        return new Result<>(RESULT_SUCCESS, null, ret);
    }

    public static <T> Result<T> newFaild(String err) {
        return new Result<>(RESULT_FAILED, err, null);
    }

    public static <T> Result<T> newFaild(int rc, String err) {
        return new Result<>(rc, err, null);
    }

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public T getRet() {
        return ret;
    }

    public void setRet(T ret) {
        this.ret = ret;
    }
}
