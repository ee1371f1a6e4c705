/*
 * Reports a device connecting or disconnecting, with the DAS node that saw it and the peer IP.
 */
package com.valdanix.das.msg;

/**
 * 设备连接状态消息
 */
public class DeviceConnectionMsg extends AbsDeviceMsg {
    /**
     * true for a device's login message, which makes InboundMsgHandler register the channel. false
     * for the message built when a channel closes.
     */
    private boolean connected;
    private String dasNodeId;
    private String terminalIp;

    @Override
    public MsgType getMsgType() {
        return MsgType.DeviceConnection;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getDasNodeId() {
        return dasNodeId;
    }

    public void setDasNodeId(String dasNodeId) {
        this.dasNodeId = dasNodeId;
    }

    public String getTerminalIp() {
        return terminalIp;
    }

    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }
}
