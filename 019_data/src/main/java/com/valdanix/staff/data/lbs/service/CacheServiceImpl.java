/*
 * In-memory Guava caches for WiFi and base-station location results, one cache per kind. Each
 * holds at most 100,000 entries, evicts by size only and never expires entries by time.
 */
package com.valdanix.staff.data.lbs.service;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 本地缓存
 */
@Service
public class CacheServiceImpl implements ICacheService {

    private static final int MAX_SIZE = 100000;

    private final Cache<String, Map<String, Object>> wifiCache = CacheBuilder.newBuilder().maximumSize(MAX_SIZE).build();

    private final Cache<String, Map<String, Object>> stationCache = CacheBuilder.newBuilder().maximumSize(MAX_SIZE).build();

    @Override
    public Map<String, Object> getInfoByWifi(String key) {
        // Returns the stored map itself, so a caller that changes it also changes the cached
        // entry.
        return wifiCache.getIfPresent(key);
    }

    @Override
    public double[] getLonLatByStation(String key) {
        Map<String, Object> data = stationCache.getIfPresent(key);
        if (data == null) {
            return null;
        }
        // The stored map must hold lon and lat whose string forms parse as doubles. A missing key
        // throws NullPointerException and bad text throws NumberFormatException. The result is
        // ordered lon first, then lat.
        return new double[]{Double.parseDouble(data.get("lon").toString()), Double.parseDouble(data.get("lat").toString())};
    }

    @Override
    public void putWifiCache(String key, Map<String, Object> data) {
        wifiCache.put(key, data);
    }

    @Override
    public void putStationCache(String key, Map<String, Object> data) {
        stationCache.put(key, data);
    }
}
