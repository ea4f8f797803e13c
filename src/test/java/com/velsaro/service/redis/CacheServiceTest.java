/*
 * Tests CacheService against the users cache, which RedisTestSupport configures as a simple
 * in-memory cache. The first test runs one sequence of puts, reads and clears in which each step
 * depends on the state earlier steps left. The second shows that an unknown cache name causes no
 * error.
 */
package com.velsaro.service.redis;

import com.velsaro.service.redis.cache.CacheService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/** CacheService over the application's CacheManager, whose only cache is users. */
class CacheServiceTest extends RedisTestSupport {

    @Autowired
    CacheService cacheService;

    @Test
    void putGetAndClear() {
        assertThat(cacheService.getCacheName()).containsExactly("users");
        cacheService.put("users", "1", "ann");
        // putIfAbsent leaves ann under key 1 and only fills the empty key 2.
        cacheService.putIfAbsent("users", "1", "bob");
        cacheService.putIfAbsent("users", "2", "bob");
        assertThat(cacheService.get("users", "1", String.class)).isEqualTo("ann");
        assertThat(cacheService.get("users", "2", String.class)).isEqualTo("bob");
        // clear reports true only when it removed something, so a second clear of the same key
        // gives false.
        assertThat(cacheService.clear("users", "1")).isTrue();
        assertThat(cacheService.clear("users", "1")).isFalse();
        cacheService.clearAsync("users", "2");
        assertThat(cacheService.get("users", "2", String.class)).isNull();
        cacheService.put("users", "3", "cy");
        // Clearing the whole cache follows the same rule: true while it held key 3, false once it
        // is empty.
        assertThat(cacheService.clear("users")).isTrue();
        assertThat(cacheService.clear("users")).isFalse();
        cacheService.put("users", "4", "di");
        cacheService.clearAsync("users");
        assertThat(cacheService.get("users", "4", String.class)).isNull();
    }

    @Test
    void unknownCacheIsNoError() {
        // A cache name that does not exist is ignored on put and yields null or false, never an
        // exception.
        cacheService.put("orders", "1", "x");
        assertThat(cacheService.get("orders", "1", String.class)).isNull();
        assertThat(cacheService.clear("orders")).isFalse();
        assertThat(cacheService.clear("orders", "1")).isFalse();
    }
}
