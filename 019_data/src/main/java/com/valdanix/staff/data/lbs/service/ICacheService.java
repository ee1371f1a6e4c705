package com.valdanix.staff.data.lbs.service;

import java.util.Map;

/**
 * 基站、WIFI定位结果缓存
 */
public interface ICacheService {

    /**
     * @param key 排序后的mac拼接
     * @return {lon, lat, mac:信号强度...}，无则null
     */
    Map<String, Object> getInfoByWifi(String key);

    /**
     * @param key mnc、mcc与排序后的cid+lac+rx拼接
     * @return {lon, lat}，无则null
     */
    double[] getLonLatByStation(String key);

    void putWifiCache(String key, Map<String, Object> data);

    void putStationCache(String key, Map<String, Object> data);
}
