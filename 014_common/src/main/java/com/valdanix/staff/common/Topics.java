/*
 * Declares the topic name for staff position mileage messages.
 */
package com.valdanix.staff.common;

public interface Topics {

    /**
     * 人员里程相关
     */
    String TOPIC_POSITION_MILEAGE = "POSITION_MILEAGE";
}
