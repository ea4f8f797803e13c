/*
 * Wraps a Spring CacheManager so callers address caches by name, looking the named cache up again
 * on every call. When the manager has no cache by that name, writes do nothing, get returns null
 * and the boolean clear methods return false. The clearAsync methods use Cache.clear and evict,
 * which Spring allows to run deferred. The clear methods use invalidate and evictIfPresent, which
 * report whether anything was removed.
 */
package com.velsaro.service.redis.cache;

import com.velsaro.tool.utils.ObjectUtils;

import java.util.Collection;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;

public class CacheService {
    private final CacheManager cacheManager;

    public CacheService(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    /**
     * <p>
     * c_use: 获取缓存区名称
     */
    public Collection<String> getCacheName() {
        return cacheManager.getCacheNames();
    }

    /**
     * <p>
     * c_use: 异步清除缓存
     */
    public void clearAsync(String cacheName) {
        Cache cache = cacheManager.getCache(cacheName);
        if (ObjectUtils.isNotNull(cache)) {
            cache.clear();
        }
    }

    /**
     * Returns true only if the cache was known to hold entries before; false also covers a missing
     * cache or unknown prior state.
     */
    public boolean clear(String cacheName) {
        Cache cache = cacheManager.getCache(cacheName);
        if (ObjectUtils.isNotNull(cache)) {
            return cache.invalidate();
        }
        return false;
    }

    /**
     * <p>
     * c_use: 在某个缓存区中 删除KEY
     */
    public void clearAsync(String cacheName, String key) {
        Cache cache = cacheManager.getCache(cacheName);
        if (ObjectUtils.isNotNull(cache)) {
            cache.evict(key);
        }
    }

    /**
     * True only when the key was known to be present and was removed.
     */
    public boolean clear(String cacheName, String key) {
        Cache cache = cacheManager.getCache(cacheName);
        if (ObjectUtils.isNotNull(cache)) {
            return cache.evictIfPresent(key);
        }
        return false;
    }

    /**
     * <p>
     * c_use: 获取缓存
     */
    public <T> T get(String cacheName, String key, Class<T> clazz) {
        Cache cache = cacheManager.getCache(cacheName);
        if (ObjectUtils.isNotNull(cache)) {
            // Null for an absent key; Spring throws IllegalStateException if the stored value is
            // not an instance of clazz.
            return cache.get(key, clazz);
        }
        return null;
    }

    /**
     * <p>
     * c_use: 设置缓存
     */
    public void put(String cacheName, String key, Object value) {
        Cache cache = cacheManager.getCache(cacheName);
        if (ObjectUtils.isNotNull(cache)) {
            cache.put(key, value);
        }
    }

    /**
     * <p>
     * c_use: 如果不存在
     */
    public void putIfAbsent(String cacheName, String key, Object value) {
        Cache cache = cacheManager.getCache(cacheName);
        if (ObjectUtils.isNotNull(cache)) {
            // An existing value for the key is kept; the value Spring returns is discarded here.
            cache.putIfAbsent(key, value);
        }
    }

}
