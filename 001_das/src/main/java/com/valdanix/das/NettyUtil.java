/*
 * Reads and writes per-connection values stored as Netty channel attributes: the device id and
 * device type set when a device logs in. It also returns the peer's IP address. The handler is
 * shared by every connection, so these attributes are the only place that per-channel state lives.
 */
package com.valdanix.das;

import io.netty.channel.Channel;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;

/**
 * 通道属性：设备编号、设备类型、远端地址
 */
public class NettyUtil {
    /**
     * AttributeKey.valueOf returns the same key for the same name throughout the JVM, so any code
     * that uses "clientId" reads the same slot.
     */
    private static final AttributeKey<String> CLIENT_ID = AttributeKey.valueOf("clientId");
    private static final AttributeKey<String> DEVICE_TYPE = AttributeKey.valueOf("deviceType");

    /**
     * Returns null until a connect message has been processed on this channel.
     */
    public static String getClientId(Channel channel) {
        return channel.attr(CLIENT_ID).get();
    }

    public static void setClientId(Channel channel, String clientId) {
        channel.attr(CLIENT_ID).set(clientId);
    }

    public static String getDeviceType(Channel channel) {
        return channel.attr(DEVICE_TYPE).get();
    }

    public static void setDeviceType(Channel channel, String deviceType) {
        channel.attr(DEVICE_TYPE).set(deviceType);
    }

    public static String getChannelRemoteIP(Channel channel) {
        if (channel.remoteAddress() instanceof InetSocketAddress) {
            return ((InetSocketAddress) channel.remoteAddress()).getAddress().getHostAddress();
        }
        return null;
    }
}
