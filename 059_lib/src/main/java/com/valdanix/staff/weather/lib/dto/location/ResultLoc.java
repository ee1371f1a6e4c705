/*
 * Middle level of the reverse-geocoding reply, carrying just the address component whose city
 * getCityFromBaidu returns; a reply without that component leaves this field null.
 */
package com.valdanix.staff.weather.lib.dto.location;

import java.io.Serializable;

public class ResultLoc implements Serializable {
    private AddressLoc addressComponent;

    public AddressLoc getAddressComponent() {
        return addressComponent;
    }

    public void setAddressComponent(AddressLoc addressComponent) {
        this.addressComponent = addressComponent;
    }

    @Override
    public String toString() {
        return "ResultLoc{" +
                "addressComponent=" + addressComponent +
                '}';
    }
}
