package com.valdanix.weigh.data.dto;

/**
 * @Description: 设备数据上报
 */
public class StatusDataDto {
}
