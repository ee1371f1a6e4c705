/*
 * Keeps the latest RealTimeData per key in a Guava cache capped at one million entries that drops
 * each entry an hour after its last write. A separate set records which keys were written, so a
 * caller can drain them in batches.
 */
package com.valdanix.staff.data.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Sets;
import com.valdanix.staff.data.common.model.RealTimeData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * 设备实时状态缓存
 */
@Component
public class RealTimeDataCache {
    private Cache<String, RealTimeData> realTimeDataCache = CacheBuilder.newBuilder()
            .maximumSize(1000000)
            .concurrencyLevel(16)
            .expireAfterWrite(1, TimeUnit.HOURS).build();
    /**
     * Static, so all instances share one set. Keys are not removed when their cache entries
     * expire, so a drained key may no longer have data.
     */
    private static Set<String> deviceCodeSet = Sets.newConcurrentHashSet();

    public void put(String key, RealTimeData realTimeData) {
        realTimeDataCache.put(key, realTimeData);
        deviceCodeSet.add(key);
    }

    public RealTimeData get(String key) {
        RealTimeData value = realTimeDataCache.getIfPresent(key);
        return value;
    }

    /**
     * 返回自上次调用以来写入过的设备，并清空记录
     */
    public List<String> getAllDevices() {
        List<String> devices = new ArrayList<>(deviceCodeSet);
        // Removes only the snapshotted keys, so a key first added after the copy waits for the
        // next call.
        deviceCodeSet.removeAll(devices);
        return devices;
    }
}
