package com.velsaro.service.redis;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Redis 连接配置（jhipster.cache.redis）
 *
 */
@ConfigurationProperties(prefix = "jhipster.cache.redis")
@Data
public class RedisJHipsterProperties {
    /**
     * 单机模式时，只使用 server[0]
     * 集群模式时，集群模式配置，用逗号隔开（server[0],server[1]）
     */
    private String[] server = new String[]{"redis://127.0.0.1:6379"};
    /**
     * 默认单机模式
     */
    private boolean cluster = false;
    /**
     * Redis服务器数据库,默认为0
     */
    private int database = 0;
    /**
     * 用以访问Redis的授权密码
     */
    private String password;
}
