// Stand-in for the maker's Redis central cache service (its library is not in this repository).
package com.valdanix.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.service.ICentralCacheService;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class RedisCentralCacheService implements ICentralCacheService {
    @Autowired
    private StringRedisTemplate redis;

    @Override
    public void putObject(String key, Object value) {
        redis.opsForValue().set(key, JSON.toJSONString(value));
    }

    @Override
    public boolean containsKey(String key) {
        return Boolean.TRUE.equals(redis.hasKey(key));
    }

    @Override
    public <T> T getObject(String key, Class<T> clazz) {
        String json = redis.opsForValue().get(key);
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    @Override
    public void putObjectToSet(String key, Object value) {
        redis.opsForSet().add(key, JSON.toJSONString(value));
    }

    @Override
    public <T> Set<T> getObjectsFromSet(String key, Class<T> clazz) {
        Set<T> set = new HashSet<>();
        for (String json : redis.opsForSet().members(key)) {
            set.add(JSON.parseObject(json, clazz));
        }
        return set;
    }
}
