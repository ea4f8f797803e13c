/*
 * Builds one RedissonClient from the two Redis property sets and wraps it in a lock service and a
 * general service. It adds a cache service over the Spring CacheManager and imports the encryption
 * controller and body advices. Each bean backs off when the application defines its own.
 */
package com.velsaro.service.redis;

import com.velsaro.service.annotation.redis.RedisJHipsterAutoConfigCondition;
import com.velsaro.service.encrypt.advice.DecryptRequestBodyAdvice;
import com.velsaro.service.encrypt.advice.EncryptResponseBodyAdvice;
import com.velsaro.service.encrypt.controller.AesSignEncryptionController;
import com.velsaro.service.redis.cache.CacheService;
import com.velsaro.service.redis.redisson.RedissonLockService;
import com.velsaro.service.redis.redisson.RedissonService;
import com.velsaro.tool.utils.StringUtil;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.ClusterServersConfig;
import org.redisson.config.Config;
import org.redisson.config.SingleServerConfig;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cache.CacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@RedisJHipsterAutoConfigCondition
@EnableConfigurationProperties({RedisJHipsterProperties.class, RedisProperties.class})
@Configuration
@Import({AesSignEncryptionController.class, EncryptResponseBodyAdvice.class, DecryptRequestBodyAdvice.class})
public class RedissonJHipsterConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public RedissonClient redissonClient(RedisProperties redisProperties, RedisJHipsterProperties redisJHipsterProperties) {
        // The password comes from spring.redis, while the server addresses and the cluster switch
        // come from jhipster.cache.redis.
        String password = redisProperties.getPassword();

        Config config = new Config();
        if (redisJHipsterProperties.isCluster()) {
            ClusterServersConfig clusterServersConfig = config.useClusterServers();
            // Every entry of the server array becomes a cluster seed node.
            clusterServersConfig.addNodeAddress(redisJHipsterProperties.getServer());
            // A blank or null password is skipped, so no password is configured and no AUTH is
            // sent.
            if (StringUtil.isNotBlank(password)) {
                clusterServersConfig.setPassword(password);
            }
        } else {
            // Single mode reads only server[0], so an empty array fails here with an index error.
            // The database number is set only in this branch, because Redis Cluster supports only
            // database 0.
            SingleServerConfig singleServerConfig = config.useSingleServer();
            singleServerConfig.setAddress(redisJHipsterProperties.getServer()[0]);
            singleServerConfig.setDatabase(redisProperties.getDatabase());
            if (StringUtil.isNotBlank(password)) {
                singleServerConfig.setPassword(password);
            }
        }

        return Redisson.create(config);
    }

    // Before building the lock service, this prints the client's config JSON with the password
    // masked. The regex accepts escaped quotes inside the value, so "password":"a\"b" becomes
    // "password":"******".
    @Bean
    @ConditionalOnMissingBean
    public RedissonLockService redissonLockService(RedissonClient redissonClient, RedisProperties redisProperties) throws Exception {
        // 输出配置时隐藏密码
        String configJson = redissonClient.getConfig().toJSON()
                .replaceAll("\"password\"\\s*:\\s*\"(?:[^\"\\\\]|\\\\.)*\"", "\"password\":\"******\"");
        System.out.println("【Redisson 配置】" + configJson);
        return new RedissonLockService(redissonClient, redisProperties);
    }

    @Bean
    @ConditionalOnMissingBean
    public RedissonService redissonService(RedissonClient redissonClient) {
        return new RedissonService(redissonClient);
    }

    // The method name is capitalised, so the bean is registered under the name CacheService.
    @Bean
    @ConditionalOnMissingBean
    public CacheService CacheService(CacheManager cacheManager) {
        return new CacheService(cacheManager);
    }
}
