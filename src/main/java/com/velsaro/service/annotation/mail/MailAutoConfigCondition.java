package com.velsaro.service.annotation.mail;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Conditional;

/**
 * mail 自动配置条件类
 * @description MailAutoConfigCondition
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
@Conditional(MailAutoConfigConditionImpl.class)
public @interface MailAutoConfigCondition { }
