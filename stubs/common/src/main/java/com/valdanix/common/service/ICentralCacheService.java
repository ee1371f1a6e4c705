// Stand-in for the maker's ICentralCacheService (its library is not in this repository).
package com.valdanix.common.service;

/**
 * Central cache (Redis) of JSON objects.
 */
public interface ICentralCacheService {

    void putObject(String key, Object value);

    boolean containsKey(String key);

    <T> T getObject(String key, Class<T> clazz);
}
