/*
 * Wraps one city name. toString quotes it, as in AddressLoc{city='Suzhou'}, and prints a null city
 * as city='null'.
 */
package com.valdanix.staff.weather.lib.dto.location;

import java.io.Serializable;

public class AddressLoc implements Serializable {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return "AddressLoc{" +
                "city='" + city + '\'' +
                '}';
    }
}
