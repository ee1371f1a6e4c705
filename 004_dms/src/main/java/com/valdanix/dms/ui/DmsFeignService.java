/*
 * Implements IDeviceManageService over the Feign client; only sendMsg is forwarded.
 */
package com.valdanix.dms.ui;

import com.valdanix.das.msg.IMsg;
import com.valdanix.dms.IDeviceManageService;
import com.valdanix.dms.entity.MsgLog;
import com.valdanix.dto.QueryResult;

/**
 * 经HTTP（IDmsFeignClient）调用的设备管理服务
 */
public class DmsFeignService implements IDeviceManageService {
    private final IDmsFeignClient dmsFeignClient;

    public DmsFeignService(IDmsFeignClient dmsFeignClient) {
        this.dmsFeignClient = dmsFeignClient;
    }

    @Override
    public void sendMsg(IMsg msg) {
        dmsFeignClient.sendMsg(msg);
    }

    @Override
    public QueryResult<MsgLog> getMsgLogs(String deviceId, String msgType, String keyword, long startTime,
                                          long endTime, int pageIndex, int pageSize) {
        // Every call throws, so callers must not rely on this implementation for message logs.
        throw new UnsupportedOperationException("IDmsFeignClient has no message log route");
    }
}
