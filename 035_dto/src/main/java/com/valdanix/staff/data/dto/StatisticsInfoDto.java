/*
 * Lombok @Data generates accessors, equals, hashCode and toString for occurrence, device and data
 * times.
 */
package com.valdanix.staff.data.dto;

import lombok.Data;

@Data
public class StatisticsInfoDto {

    /**
     * 发生时间
     */
    private Long occurTime;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 数据产生时间
     */
    private Long dataTime;
}
