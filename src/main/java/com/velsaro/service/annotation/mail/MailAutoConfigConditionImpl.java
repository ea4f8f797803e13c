/*
 * Spring condition behind MailAutoConfigCondition: a type carrying that annotation is registered
 * only when the environment resolves spring.mail.host.
 */
package com.velsaro.service.annotation.mail;

import com.velsaro.tool.utils.StringUtil;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * 是否需要配置邮件
 * @description MailAutoConfigConditionImpl
 */
public class MailAutoConfigConditionImpl implements Condition {

    private static final String CONFIG_PROPERTY_NAME = "spring.mail.host";

    @Override
    public boolean matches(ConditionContext conditionContext, AnnotatedTypeMetadata annotatedTypeMetadata) {

        String propertyValue = conditionContext.getEnvironment().getProperty(CONFIG_PROPERTY_NAME);
        // getProperty returns null for an absent key, and StringUtil.isNotBlank then decides. Only
        // the presence of the host text is tested; no connection is tried.
        return StringUtil.isNotBlank(propertyValue);
    }
}
