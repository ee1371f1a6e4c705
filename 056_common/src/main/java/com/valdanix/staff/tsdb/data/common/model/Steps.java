/*
 * Models a step-count reading as a metric point, with a string count and a Long timestamp.
 * getFromMap fills it from a device's attribute map the same way Battery does.
 */
package com.valdanix.staff.tsdb.data.common.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Metric(name = "steps")
public class Steps extends BaseModel {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(Steps.class);
	
	@ValueField
	private String steps;
	
	@TimeField
	private Long stepsTime;
	
	public static Steps getFromMap(String deviceId, Map<String, Object> attributes) {
		Steps steps = new Steps();
		
        try{
            // Copies map entries onto properties of the same name; a failure is only logged, and
            // the object is returned with whatever was set.
            BeanUtils.populate(steps, attributes);
        } catch (Exception e){
        	LOGGER.error(e.toString(), e);
        }
        // Applied last, so this argument wins over any deviceId key in the map.
        steps.setDeviceId(deviceId);
        return steps;
	}

	public String getSteps() {
		return steps;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	public Long getStepsTime() {
		return stepsTime;
	}

	public void setStepsTime(Long stepsTime) {
		this.stepsTime = stepsTime;
	}
	
}
