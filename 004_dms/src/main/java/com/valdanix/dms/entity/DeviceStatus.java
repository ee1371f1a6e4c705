/*
 * Records a device's connection state: which node it is on, the peer IP and whether it is
 * connected. These are the same facts a DeviceConnectionMsg carries.
 */
package com.valdanix.dms.entity;

import java.io.Serializable;

/**
 * 设备连接状态
 */
public class DeviceStatus implements Serializable {
    private String deviceId;
    private String nodeId;
    private String terminalIp;
    private boolean connected;

    /**
     * The no-argument constructor allows the object to be built empty and filled through setters,
     * as deserialisers require.
     */
    public DeviceStatus() {
    }

    public DeviceStatus(String deviceId, String nodeId, String terminalIp, boolean connected) {
        this.deviceId = deviceId;
        this.nodeId = nodeId;
        this.terminalIp = terminalIp;
        this.connected = connected;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getTerminalIp() {
        return terminalIp;
    }

    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
