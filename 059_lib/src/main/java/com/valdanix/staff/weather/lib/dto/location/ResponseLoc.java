/*
 * Top level of the reverse-geocoding JSON reply, which RestTemplate fills through these setters;
 * getCityFromBaidu reads only result and then its address component's city, and it does not look
 * at status.
 */
package com.valdanix.staff.weather.lib.dto.location;

import java.io.Serializable;

public class ResponseLoc implements Serializable {
    private Integer status;
    private ResultLoc result;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ResultLoc getResult() {
        return result;
    }

    public void setResult(ResultLoc result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ResponseLoc{" +
                "status=" + status +
                ", result=" + result +
                '}';
    }
}
