/*
 * Keeps a set of sampled position times for each device and day in the diluted_position
 * collection. The FIELD_ constants name the stored keys and build the compound index on device and
 * date, so queries and the index use the same names as the mapped fields. addTime grows the set
 * one time at a time.
 */
package com.valdanix.staff.data.common.model;

import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * <p>
 * 设备每日稀疏定位
 * </P>
 */
@Document(collection = "diluted_position")
@CompoundIndex(def = "{" + DilutedPosition.FIELD_DEVICE_ID + " : 1, " + DilutedPosition.FIELD_DEVICE_DATE + " : 1}",
        background = true)
public class DilutedPosition {
    public static final String FIELD_DEVICE_ID = "deviceId";
    public static final String FIELD_DEVICE_DATE = "date";
    public static final String FIELD_DEVICE_TIME_SET = "timeSet";
    @Id
    private String id;

    @Field
    private String deviceId;

    @Field
    private Integer date;

    @Field
    private Set<Long> timeSet;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getDate() {
        return date;
    }

    public void setDate(Integer date) {
        this.date = date;
    }

    public Set<Long> getTimeSet() {
        return timeSet;
    }

    public void setTimeSet(Set<Long> timeSet) {
        this.timeSet = timeSet;
    }

    /**
     * Creates the set on first use, so a fresh object needs no setTimeSet call; a LinkedHashSet
     * keeps first-insertion order and ignores repeats, e.g. adding 5, 3, 5 leaves [5, 3].
     */
    public void addTime(Long time) {
        if (this.timeSet == null) {
            this.timeSet = new LinkedHashSet<>();
        }
        this.timeSet.add(time);
    }
}
