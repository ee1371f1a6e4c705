package com.valdanix.dms;

import com.valdanix.das.msg.IMsg;

/**
 * 设备消息服务接口
 */
public interface IDeviceMessageService {

    /**
     * 向设备发送消息
     *
     * @param msg 消息
     */
    void sendMsg(IMsg msg);
}
