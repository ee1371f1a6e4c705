/*
 * Mongo document adding a step count string and a Long time to the BaseModel fields. Accessors
 * store values as given, and the count is never parsed.
 */
package com.valdanix.staff.data.common.model;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class Steps extends BaseModel {
	private static final Logger LOGGER = LoggerFactory.getLogger(Steps.class);
	/**
	 * 步数
	 */
	private String steps;

	/**
	 * 步数时间
	 */
	private Long stepsTime;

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
