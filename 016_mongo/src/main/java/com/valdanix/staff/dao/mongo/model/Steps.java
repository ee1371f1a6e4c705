/*
 * Maps one step-count record to Mongo, with the count stored as a String and the time it was
 * counted stored as a Long.
 */
package com.valdanix.staff.dao.mongo.model;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 步数表
 *
 */
@Document
@CompoundIndexes({
        // Compound index on deviceId and stepsTime, in that order, for per-device queries over a
        // span of counting times.
        @CompoundIndex(def = "{deviceId : 1, stepsTime : 1}")
})
public class Steps extends BaseModel {


    /**
     * 步数
     */
    private String steps;

    /**
     * 统计时间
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
