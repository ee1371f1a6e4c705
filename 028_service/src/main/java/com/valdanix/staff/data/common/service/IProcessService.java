/*
 * Message handling template: process takes the time from getTime, drops out-of-range messages,
 * stores the time in the parameter map, then calls process0.
 */
package com.valdanix.staff.data.common.service;

import com.valdanix.das.msg.IMsg;

import java.util.Map;

public interface IProcessService {

    /**
     * 数据写入时间戳
     */
    static final String TIMESTAMP = "timestamp";

    /**
     * 最小允许时间
     */
    static final long MIN_TIME = 943891200000L;

    /**
     * 最大允许超过当前时间毫秒数(8小时)
     */
    static final long MAX_ALLOWED_EXCEEDING_MS = 1000 * 60 * 60 * 8;

    /**
     * 处理消息
     *
     * @param iMsg
     * @param businessParamMap
     */
    default void process(IMsg iMsg, Map<String, Object> businessParamMap) {

        long time = getTime(iMsg);

        // A rejected time ends processing silently, so process0 never runs for that message.
        if (!isValidTime(time)) {
            return;
        }

        // The map must be mutable, and the time is stored before process0 so the implementation
        // can read it under TIMESTAMP.
        businessParamMap.put(TIMESTAMP, time);

        process0(iMsg, businessParamMap);
    }


    /**
     * 获取时间戳毫秒
     *
     * @param iMsg
     * @return
     */
    long getTime(IMsg iMsg);

    /**
     * 是否为合法时间
     *
     * @param time
     * @return
     */
    default boolean isValidTime(long time) {
        // Both bounds are inclusive, and the upper bound moves with the clock: a time 7 hours
        // ahead passes, but one 9 hours ahead fails.
        return time >= MIN_TIME && time <= (System.currentTimeMillis() + MAX_ALLOWED_EXCEEDING_MS);
    }

    void process0(IMsg iMsg, Map<String, Object> businessParamMap);
}
