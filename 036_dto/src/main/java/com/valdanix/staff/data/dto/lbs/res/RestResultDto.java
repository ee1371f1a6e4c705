/*
 * Bean for a locate-service reply. data and exception are untyped Objects, so callers must check
 * result first and then cast or convert data to read the coordinates.
 */
package com.valdanix.staff.data.dto.lbs.res;

/**
 * 定位接口返回：result为0时data中有longitude、latitude，否则exception为错误信息
 */
public class RestResultDto {
	public static final Integer RESULT_SUCC = 0;

	private int result;
	private Object exception;
	private Object data;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public Object getException() {
		return exception;
	}

	public void setException(Object exception) {
		this.exception = exception;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
