/*
 * Holds the staff.save.tdengine settings passed to the connection-backed TDengine save DAOs; it is
 * registered through EnableConfigurationProperties on TdengineDaoConfig.
 */
package com.valdanix.staff.dao.tdengine.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("staff.save.tdengine")
public class TdengineSaveProperties {
    /**
     * Wrapper types with no defaults, so an unset key stays null rather than zero or false;
     * relaxed binding maps keys such as max-records-once-time.
     */
    private Integer maxRecordsOnceTime;
    private Boolean saveOnAutoCreateTable;
    private Long dbKeepMinutes;

    public Integer getMaxRecordsOnceTime() {
        return maxRecordsOnceTime;
    }
    public void setMaxRecordsOnceTime(Integer maxRecordsOnceTime) {
        this.maxRecordsOnceTime = maxRecordsOnceTime;
    }

    public Boolean getSaveOnAutoCreateTable() {
        return saveOnAutoCreateTable;
    }
    public void setSaveOnAutoCreateTable(Boolean saveOnAutoCreateTable) {
        this.saveOnAutoCreateTable = saveOnAutoCreateTable;
    }

    public Long getDbKeepMinutes() {
        return dbKeepMinutes;
    }
    public void setDbKeepMinutes(Long dbKeepMinutes) {
        this.dbKeepMinutes = dbKeepMinutes;
    }
}
