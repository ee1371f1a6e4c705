// Stand-in for the maker's ICentralCacheService (its library is not in this repository).
package com.valdanix.common.service;

import java.util.Set;

/**
 * Central cache (Redis) of JSON objects.
 */
public interface ICentralCacheService {

    void putObject(String key, Object value);

    boolean containsKey(String key);

    <T> T getObject(String key, Class<T> clazz);

    void putObjectToSet(String key, Object value);

    /** @return the members of the set, empty if there is none */
    <T> Set<T> getObjectsFromSet(String key, Class<T> clazz);
}
