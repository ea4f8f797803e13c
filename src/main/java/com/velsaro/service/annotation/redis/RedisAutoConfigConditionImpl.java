/*
 * Spring condition behind RedisAutoConfigCondition: a type carrying that annotation is registered
 * only when the environment resolves spring.redis.jedis.pool.max-active.
 */
package com.velsaro.service.annotation.redis;

import com.velsaro.tool.utils.StringUtil;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * redis 是否需要配置
 */
public class RedisAutoConfigConditionImpl implements Condition {

    private static final String CONFIG_PROPERTY_NAME = "spring.redis.jedis.pool.max-active";

    @Override
    public boolean matches(ConditionContext conditionContext, AnnotatedTypeMetadata annotatedTypeMetadata) {

        String propertyValue = conditionContext.getEnvironment().getProperty(CONFIG_PROPERTY_NAME);
        // Only this pool setting is consulted; host and port properties play no part. An absent
        // key gives null to StringUtil.isNotBlank.
        return StringUtil.isNotBlank(propertyValue);
    }
}
