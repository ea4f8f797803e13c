/*
 * Spring condition behind RedisJHipsterAutoConfigCondition: a type carrying that annotation is
 * registered only when the environment resolves jhipster.cache.redis.server.
 */
package com.velsaro.service.annotation.redis;

import com.velsaro.tool.utils.StringUtil;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * redisJHipster 是否需要配置
 */
public class RedisJHipsterAutoConfigConditionImpl implements Condition {

    private static final String CONFIG_PROPERTY_NAME = "jhipster.cache.redis.server";

    @Override
    public boolean matches(ConditionContext conditionContext, AnnotatedTypeMetadata annotatedTypeMetadata) {

        String propertyValue = conditionContext.getEnvironment().getProperty(CONFIG_PROPERTY_NAME);
        // This check does not depend on RedisAutoConfigConditionImpl, so both conditions match
        // together when both properties are set. An absent key gives null to
        // StringUtil.isNotBlank.
        return StringUtil.isNotBlank(propertyValue);
    }
}
