/*
 * Holds one per-device step total for a statistics period, declaring its own id and deviceId
 * rather than extending a base class as the per-reading models do. Six indexes cover deviceId,
 * steps and statisticsTime alone and in combinations, so queries by device, by step threshold, by
 * period or any mix of these can use an index.
 */
package com.valdanix.staff.data.common.model;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * <p>
 * 每日步数表
 * </p>
 */
@Document
@CompoundIndexes({
        // Each def names stored field keys directly, so renaming a Java field means editing the
        // matching def and name here too.
        @CompoundIndex(name = "deviceId_1", def = "{'deviceId':1}"),
        @CompoundIndex(name = "steps_1", def = "{'steps':1}"),
        @CompoundIndex(name = "statisticsTime_1", def = "{'statisticsTime':1}"),
        @CompoundIndex(name = "deviceId_1_statisticsTime_1", def = "{'deviceId':1,'statisticsTime':1}"),
        @CompoundIndex(name = "deviceId_1_steps_1", def = "{'deviceId':1,'steps':1}"),
        @CompoundIndex(name = "deviceId_1_steps_1_statisticsTime_1", def = "{'deviceId':1, 'steps':1, 'statisticsTime':1}"),
})
public class DailySteps {
    private static final Logger LOGGER = LoggerFactory.getLogger(DailySteps.class);
    @Id
    private String id;

    /**
     * 设备Id
     */
    private String deviceId;

    /**
     * 步数
     */
    private Integer steps;

    /**
     * 统计时间
     */
    private Integer statisticsTime;

    /**
     * 最后上传时间
     */
    private Long LastUploadTime;


    public Integer getSteps() {
        return this.steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getStatisticsTime() {
        return this.statisticsTime;
    }

    public void setStatisticsTime(Integer statisticsTime) {
        this.statisticsTime = statisticsTime;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    // The field is spelled LastUploadTime with a capital L, and Spring Data maps fields by their
    // declared names, so the stored key and any query on it use that spelling even though the
    // accessors say lastUploadTime.
    public Long getLastUploadTime() {
        return this.LastUploadTime;
    }

    public void setLastUploadTime(Long lastUploadTime) {
        this.LastUploadTime = lastUploadTime;
    }

}
