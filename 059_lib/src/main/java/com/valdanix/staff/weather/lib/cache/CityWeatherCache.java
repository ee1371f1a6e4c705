/*
 * Guava-backed in-memory store of weather maps keyed by city name, filled and read by
 * WeatherService.getWeatherByCity; an entry expires one day after it is written or is evicted once
 * the store passes 10000 entries.
 */
package com.valdanix.staff.weather.lib.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * 根据城市查找天气状态
 *
 */
@Component
public class CityWeatherCache {
    private Cache<String, Map<String, Object>> cache = CacheBuilder.newBuilder()
            // 最大容量
            .maximumSize(10000)
            // 并发级别
            .concurrencyLevel(16)
            // 缓存有效时长
            .expireAfterWrite(1, TimeUnit.DAYS)
            .build();

    public Map<String, Object> get(String key) {
        return cache.getIfPresent(key);
    }

    public void put(String key, Map<String, Object> city) {
        // The map is kept as the same instance, so changing a map returned by get also changes the
        // cached entry.
        cache.put(key, city);
    }

    public boolean containsKey(String key) {
        return cache.getIfPresent(key) != null;
    }
    /**
     * 仅清除所有city weather cache
     */
    public void clearAll() {
        cache.invalidateAll();
    }
}
