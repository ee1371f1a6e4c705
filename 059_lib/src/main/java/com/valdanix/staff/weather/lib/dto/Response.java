/*
 * Serializable holder for a weather reply: error and status as received, and one Result per city.
 * The boxed error stays null when the reply lacks it.
 */
package com.valdanix.staff.weather.lib.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 百度天气接口（telematics v3）返回结果
 */
public class Response implements Serializable {
    private Integer error;
    private String status;
    private List<Result> results;

    public Integer getError() {
        return error;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }
}
