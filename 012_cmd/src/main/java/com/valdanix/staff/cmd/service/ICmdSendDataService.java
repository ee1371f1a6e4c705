package com.valdanix.staff.cmd.service;

import com.valdanix.dms.entity.DeviceStatus;

import java.util.Map;

/**
 * 命令信息存取接口
 */
public interface ICmdSendDataService {
    /**
     * 更新信息发送状态
     * @param id 传递id
     * @param sendStatus 发送状态
     */
    void updateStatus(String id, Integer sendStatus);

    /**
     *
     * @param targetDeviceType 目标设备类型
     * @param deviceId 设备ID
     * @param msgCode 消息编码
     * @param paramMap 消息参数
     * @param standardTimes 标准发送次数
     * @param deviceStatus 工人机在线信息：如果为null或者 未联通 则强制插入数据库 未发送 以便后续探测到在线可发送
     */
    void send(String targetDeviceType, String deviceId, String msgCode, Map<String, Object> paramMap, int standardTimes, DeviceStatus deviceStatus);
}
