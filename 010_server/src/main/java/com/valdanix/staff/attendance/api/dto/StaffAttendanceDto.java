/*
 * One attendance punch from the JSON array posted to the attendance endpoint.
 */
package com.valdanix.staff.attendance.api.dto;

import lombok.Data;

/**
 * 考勤打卡记录：设备ID、卡号、打卡时间
 */
@Data
public class StaffAttendanceDto {

    private String deviceId;

    private String cardCode;

    private Long time;

}
