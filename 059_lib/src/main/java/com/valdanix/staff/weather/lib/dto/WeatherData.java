/*
 * Holds one day's forecast as raw strings. Nothing is parsed, so a caller that wants numbers must
 * split the text itself: "22 ~ 12℃" split at "~" gives 22 and 12 before the unit.
 */
package com.valdanix.staff.weather.lib.dto;

import java.io.Serializable;

/**
 * 一天的天气，date如"周一 03月18日 (实时：18℃)"，temperature如"22 ~ 12℃"
 */
public class WeatherData implements Serializable {
    private String date;
    /**
     * Picture address as received, not checked.
     */
    private String dayPictureUrl;
    private String weather;
    private String temperature;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayPictureUrl() {
        return dayPictureUrl;
    }

    public void setDayPictureUrl(String dayPictureUrl) {
        this.dayPictureUrl = dayPictureUrl;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
