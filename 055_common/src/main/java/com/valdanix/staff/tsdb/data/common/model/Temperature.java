/*
 * Models a temperature reading for the temperature metric, with the value as text and the time as
 * a Long, and builds instances from attribute maps.
 */
package com.valdanix.staff.tsdb.data.common.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Temperature Model
 *
 */
@Metric(name = "temperature")
public class Temperature extends BaseModel {

    private static final Logger LOGGER = LoggerFactory.getLogger(Temperature.class);

    @ValueField
    private String temperature;

    @TimeField
    private Long temperatureTime;
    
    
    public static Temperature getFromMap(String deviceId, Map<String, Object> attributes) {
        Temperature entity = new Temperature();
        try {
            // commons-beanutils copies each map entry whose key matches a property and converts
            // the value to that property's type. If it throws, the error is logged and the partly
            // filled entity is still returned.
            BeanUtils.populate(entity, attributes);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }

        // This runs after populate, so the argument wins over any deviceId key in the map.
        entity.setDeviceId(deviceId);
        return entity;
    }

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
