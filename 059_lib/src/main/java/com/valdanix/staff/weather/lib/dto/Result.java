/*
 * Holds one city name and its list of daily WeatherData.
 */
package com.valdanix.staff.weather.lib.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 一个城市的天气
 */
public class Result implements Serializable {
    private String currentCity;
    /**
     * The field and its accessors keep the snake-case name, so bean-based JSON binding matches the
     * weather_data key without an annotation.
     */
    private List<WeatherData> weather_data;

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public List<WeatherData> getWeather_data() {
        return weather_data;
    }

    public void setWeather_data(List<WeatherData> weather_data) {
        this.weather_data = weather_data;
    }
}
