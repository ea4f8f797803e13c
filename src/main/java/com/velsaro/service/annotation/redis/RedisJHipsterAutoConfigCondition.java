package com.velsaro.service.annotation.redis;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Conditional;

/**
 * redisJHipster 自定义注解实现条件注入RedisJhipsterStarterConfig
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
@Conditional(RedisJHipsterAutoConfigConditionImpl.class)
public @interface RedisJHipsterAutoConfigCondition { }
