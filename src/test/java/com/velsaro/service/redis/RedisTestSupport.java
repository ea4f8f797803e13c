package com.velsaro.service.redis;

import com.github.vanroy.springboot.autoconfigure.data.jest.ElasticsearchJestAutoConfiguration;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.annotation.EnableCaching;

/**
 * An application with the starter and Redis on 127.0.0.1:6379, caching on (users is its only
 * cache) and no Elasticsearch.
 */
@SpringBootTest(classes = RedisTestSupport.Application.class, properties = {
        "jhipster.cache.redis.server=redis://127.0.0.1:6379", "spring.redis.lock-expire=30",
        "spring.cache.type=simple", "spring.cache.cache-names=users"})
public abstract class RedisTestSupport {

    @SpringBootConfiguration
    @EnableAutoConfiguration(exclude = ElasticsearchJestAutoConfiguration.class)
    @EnableCaching
    public static class Application {
    }
}
