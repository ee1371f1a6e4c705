/*
 * Stores AlarmDataDto's fields in weigh_alarm with an id that Spring Data maps to the document
 * _id; a null id is generated on insert.
 */
package com.valdanix.weigh.data.model;

import com.valdanix.weigh.data.dto.AlarmDataDto;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 报警数据（地磅报警、环境监测报警），属性同AlarmDataDto
 */
@Document(collection = "weigh_alarm")
public class AlarmData extends AlarmDataDto {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
