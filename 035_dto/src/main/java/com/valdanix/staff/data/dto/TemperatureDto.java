/*
 * Temperature reading that adds a text value and its time to AbstractStaffDataDto. Both start null
 * and are stored and returned unchanged, with no parsing or range check.
 */
package com.valdanix.staff.data.dto;

/**
 * @Description 温度模型
 */
public class TemperatureDto extends AbstractStaffDataDto {

    //体温
    private String temperature;
    //体温时间
    private Long temperatureTime;

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public Long getTemperatureTime() {
        return temperatureTime;
    }

    public void setTemperatureTime(Long temperatureTime) {
        this.temperatureTime = temperatureTime;
    }
}
