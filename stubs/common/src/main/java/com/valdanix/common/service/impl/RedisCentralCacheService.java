// Stand-in for the maker's Redis central cache service (its library is not in this repository).
package com.valdanix.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.service.ICentralCacheService;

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
}
