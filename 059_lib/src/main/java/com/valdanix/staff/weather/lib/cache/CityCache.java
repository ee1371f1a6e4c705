/*
 * Guava-backed in-memory map from a key to a city name, which WeatherService keys by device id; an
 * entry drops out one day after it is written, when the size bound forces eviction, or when
 * clearAll runs.
 */
package com.valdanix.staff.weather.lib.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * 根据设备号找城市名称
 */
@Component
public class CityCache {
    private Cache<String, String> cache = CacheBuilder.newBuilder()
            // 最大容量,超过即考虑淘汰
            .maximumSize(100000)
            // 设置并发级别为16，可以理解为支持并发的线程数
            .concurrencyLevel(16)
            // 设置写缓存后1天过期
            .expireAfterWrite(1, TimeUnit.DAYS)
            .build();

    public String get(String key) {
        return cache.getIfPresent(key);
    }

    public void put(String key, String city) {
        cache.put(key, city);
    }

    public boolean containsKey(String key) {
        // Guava never stores null values, so a non-null lookup means the key is present.
        return cache.getIfPresent(key) != null;
    }

    /**
     * 仅清除所有city cache
     */
    public void clearAll() {
        cache.invalidateAll();
    }
}
