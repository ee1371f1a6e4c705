/*
 * Maps each device id to the channel it last logged in on. Entries are written on login and
 * removed only by the channel that still owns them.
 */
package com.valdanix.das.bean;

import io.netty.channel.Channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * 设备编号 -> 连接通道
 */
@Component
public class ChannelCache {
    /**
     * ConcurrentHashMap lets event-loop threads and the downlink sender use the map at the same
     * time. It also rejects null keys and values.
     */
    private final Map<String, Channel> channels = new ConcurrentHashMap<>();

    public void put(String deviceId, Channel channel) {
        channels.put(deviceId, channel);
    }

    public Channel get(String deviceId) {
        // The explicit null check is needed because ConcurrentHashMap.get throws on a null key.
        return deviceId == null ? null : channels.get(deviceId);
    }

    /**
     * Removes only if deviceId still maps to this exact channel, and returns whether it did.
     */
    public boolean remove(String deviceId, Channel channel) {
        return channels.remove(deviceId, channel);
    }
}
