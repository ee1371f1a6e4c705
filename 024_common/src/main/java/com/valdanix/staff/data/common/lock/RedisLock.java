/*
 * Provides a mutual-exclusion lock on Redis string keys. Each stored value is a random UUID, then
 * ';', then an absolute expiry in epoch milliseconds. Every acquire path first tries SETNX. It
 * then takes a pessimistic step: it retries SETNX when the value is empty, or, when the embedded
 * expiry has passed, swaps the value through a compare-and-set Lua script. A successful acquire
 * records its value in a per-thread map, and release deletes the key only when Redis still holds
 * that exact value. Expiry lives only inside the value, since neither write path gives the key a
 * Redis TTL.
 */
package com.valdanix.staff.data.common.lock;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Description: redis分布式锁
 */
@Component
public class RedisLock {
    @Autowired
    private StringRedisTemplate template;

    /**
     * 锁的默认过期时间
     */
    private int DEFAULT_LOCK_TIMEOUT = 15 * 60 * 1000;

    /**
     * 默认sleep时间
     */
    private int defaultSleepIntervalMs = 10;

    /**
     * 默认字符集
     */
    private final Charset charset = Charset.forName("UTF8");

    /**
     * 锁的过期时间
     */
    private int lockTimeOut = DEFAULT_LOCK_TIMEOUT;

    /**
     * 值仍是自己的才删除锁
     */
    private static final DefaultRedisScript<Long> RELEASE_SCRIPT = new DefaultRedisScript<Long>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end", Long.class);

    /**
     * 值为空或仍是读到的旧值才写入新值
     */
    private static final DefaultRedisScript<Long> TAKEOVER_SCRIPT = new DefaultRedisScript<Long>(
            "local old = redis.call('get', KEYS[1]) if old == false or old == ARGV[1] then redis.call('set', KEYS[1], ARGV[2]) return 1 else return 0 end", Long.class);

    /**
     * 当前线程持有的锁的值
     */
    private final ThreadLocal<Map<String, String>> heldValues = new ThreadLocal<Map<String, String>>() {
        // Each thread gets its own map from lock key to the value it wrote, so a release on one
        // thread never sees another thread's acquisitions.
        @Override
        protected Map<String, String> initialValue() {
            return new HashMap<String, String>();
        }
    };

    /**
     * 加锁
     * @param key
     * @return
     */
    public boolean lock(final String key) {
        // Thread.interrupted clears the flag as it reads it, so after a false return the thread is
        // no longer marked interrupted.
        while (!Thread.interrupted()) {
            //乐观加锁
            if (getLockOptimistic(key)) {
                return true;
            }

            try {
                // An interrupt during the sleep re-sets the flag, but the pessimistic attempt
                // below still runs once before the loop test sees it.
                Thread.sleep(defaultSleepIntervalMs);
            } catch (Exception e) {
                //保留中断标记 以便循环退出
                Thread.currentThread().interrupt();
            }
            //悲观加锁
            if (getLockPessimistic(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加锁
     * @param key
     * @return
     */
    public boolean tryLock(String key) {
        //乐观锁
        if (getLockOptimistic(key)) {
            return true;
        }

        //悲观锁
        return getLockPessimistic(key);
    }

    /**
     * 解锁
     * @param key
     */
    public void release(String key) {
        // The entry is removed first, so a thread that never acquired the key, or already released
        // it, returns without touching Redis.
        String value = heldValues.get().remove(key);
        if (value == null) {
            return;
        }
        // The script deletes only if Redis still holds this thread's value, so once an expired
        // lock has been taken over, the new holder's key survives; the 0 result is ignored.
        template.execute(RELEASE_SCRIPT, Collections.singletonList(key), value);
    }

    /**
     * 加锁
     * @param key
     * @param timeout
     * @param unit
     * @return
     */
    public boolean tryLock(String key, int timeout, TimeUnit unit) {
        long nanosTimeout = unit.toNanos(timeout);
        long lastTime = System.nanoTime();

        while (!Thread.interrupted()) {
            if (getLockOptimistic(key)) {
                return true;
            }

            // Checked after the optimistic try, so a zero or negative timeout still gets one
            // attempt.
            if (nanosTimeout <= 0) {
                return false;
            }

            //悲观锁
            if (getLockPessimistic(key)) {
                return true;
            }

            // Subtracts the real time spent since the previous round; with no sleep, a 100 ms
            // budget and 2 ms rounds give about 50 back-to-back rounds.
            long now = System.nanoTime();
            nanosTimeout -= now - lastTime;
            lastTime = now;
        }
        return false;
    }

    /**
     * 悲观锁
     * 拿到key的value
     * A，value为空 则获取锁
     * B，value不为空 取出锁过期时间 如果已过期
     * 1 写入新值 取出旧值
     * a:为空 则拿到锁
     * b:不为空 则比较是否和之前读到的值相等 相等 则拿到锁
     * @param key
     * @return
     */
    private final boolean getLockPessimistic(final String key) {
        String currentValue = template.opsForValue().get(key);
        //A 为空 正常获取锁
        if (StringUtils.isEmpty(currentValue)) {
            //乐观加锁 如果获取到 立即返回
            if (getLockOptimistic(key)) {
                // An absent or empty value means the lock is free, but another client may win the
                // SETNX in between, which falls through to false.
                return true;
            }
        } else if (System.currentTimeMillis() >= getExpireTime(currentValue)) {//B 判断缓存内锁的过期时间是否过期
            // For a stored value ending in ';5000', any now of 5000 ms or more counts as expired,
            // and a fresh value is prepared.
            final String cacheValue = getCacheValue();

            //旧值未被他人改动或为空 则拿到了锁
            if (Long.valueOf(1).equals(template.execute(TAKEOVER_SCRIPT, Collections.singletonList(key), currentValue, cacheValue))) {
                // The script writes only if the key is absent or still equals the value read
                // above, so of two clients seeing the same expired value only the first swaps it.
                heldValues.get().put(key, cacheValue);
                return true;
            }
        }
        return false;
    }

    /**
     * 乐观锁
     * @param key
     * @return
     */
    private boolean getLockOptimistic(final String key) {
        final String cacheValue = getCacheValue();
        return template.execute(new RedisCallback<Boolean>() {
            @Override
            public Boolean doInRedis(RedisConnection connection) throws DataAccessException {
                // SETNX succeeds only if the key is absent, and the value is recorded for this
                // thread only on success so release can match it.
                boolean success = connection.setNX(key.getBytes(charset), cacheValue.getBytes(charset));
                if (success) {
                    heldValues.get().put(key, cacheValue);
                }
                return success;
            }
        });
    }

    /**
     * 获取锁的规则 UUID;now + lockTimeOut
     * @return
     */
    private String getCacheValue() {
        // UUID strings contain no ';', so with now 1000 and lockTimeOut 900000 the result is the
        // UUID, ';' and 901000.
        return UUID.randomUUID().toString() + ";" + (System.currentTimeMillis() + lockTimeOut);
    }

    /**
     * 获取过期时间 当前+超时时间
     * @param cacheValue
     * @return
     */
    private long getExpireTime(String cacheValue) {
        // A value with no ';' throws ArrayIndexOutOfBoundsException, and a non-numeric tail throws
        // NumberFormatException.
        return Long.parseLong(cacheValue.split(";")[1]);
    }

    /**
     * Affects only values built after the call; locks already written keep the expiry embedded in
     * them.
     */
    public void setLockTimeOut(int lockTimeOut) {
        this.lockTimeOut = lockTimeOut;
    }
}
