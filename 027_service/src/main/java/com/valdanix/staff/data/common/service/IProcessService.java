package com.valdanix.staff.data.common.service;

import com.valdanix.das.msg.IMsg;

import java.util.Map;

/**
 * Handles one device message together with a map of named properties passed alongside it.
 */
public interface IProcessService {
    /**
     * 处理设备数据
     *
     * @param msg
     * @param props
     */
    void process(IMsg msg, Map<String, Object> props);
}
