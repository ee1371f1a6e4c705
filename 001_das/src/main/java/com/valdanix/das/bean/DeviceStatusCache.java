/*
 * Turns DeviceConnectionMsg events into a DeviceStatus stored in the central cache under a
 * per-device key, and passes each applied change on to DasStatusCache. getDeviceStatus reads that
 * entry back, and processMsg uses it to discard a disconnect sent by a node other than the one
 * last stored for the device.
 */
package com.valdanix.das.bean;

import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.dms.DmsCacheKeys;
import com.valdanix.dms.entity.DeviceStatus;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeviceStatusCache {
    @Autowired
    private ICentralCacheService ccs;

    @Autowired
    private DasStatusCache dasStatusCache;

    public void processMsg(DeviceConnectionMsg msg) {
        // The device id joins type and id with no separator, e.g. type "T" and id "42" give "T42".
        String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
        String ccsKey = DmsCacheKeys.getCcsKeyForDeviceStatus(deviceId);
        DeviceStatus deviceStatus = new DeviceStatus(deviceId, msg.getDasNodeId(), msg.getTerminalIp(), msg.isConnected());
        //防止 先后connect 和 disconnect 误差
        if (!deviceStatus.isConnected()) {
            DeviceStatus old = getDeviceStatus(deviceId);
            // A device that reconnected on another node may have its old node's disconnect arrive
            // late; since the node ids differ, it is dropped and neither cache is changed.
            if (old != null && !deviceStatus.getNodeId().equals(old.getNodeId())) {
                return;
            }
        }
        ccs.putObject(ccsKey, deviceStatus);
        dasStatusCache.updateDeviceConnection(msg.getDasNodeId(), deviceId, msg.isConnected());

    }

    public DeviceStatus getDeviceStatus(String deviceId) {
        String ccsKey = DmsCacheKeys.getCcsKeyForDeviceStatus(deviceId);
        // A device with no cached entry yields null.
        if (!ccs.containsKey(ccsKey)) {
            return null;
        }
        return ccs.getObject(ccsKey, DeviceStatus.class);
    }

}
