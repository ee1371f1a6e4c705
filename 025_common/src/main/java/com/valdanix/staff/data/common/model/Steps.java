/*
 * Records one step reading from a device, with the count as text and a Long upload time, indexed
 * by deviceId then stepsTime for per-device time-range queries.
 */
package com.valdanix.staff.data.common.model;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * <p>
 * 步数model
 * </P>
 */
@Document
@CompoundIndexes({@CompoundIndex(def = "{deviceId : 1, stepsTime : 1}", background = true)})
public class Steps extends BaseModel {

    // Text here, unlike the Integer in DailySteps, so totals need parsing.
    private String steps;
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
