/*
 * Spring condition that lets the annotated configuration register only when the custom RabbitMQ
 * address property passes StringUtil.isNotBlank; unlike the host check, it reads no second
 * property.
 */
package com.velsaro.service.annotation.amqp;

import com.velsaro.tool.utils.StringUtil;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class RabbitmqCustomizeAutoConfigConditionImpl implements Condition {
	
	
	/** 配置key */
	private static final String CONFIG_PROPERTY_NAME = "rabbitmq.customize.address";
	
	@Override
	public boolean matches(ConditionContext conditionContext, AnnotatedTypeMetadata annotatedTypeMetadata) {
		String configPropertyValue = conditionContext.getEnvironment().getProperty(CONFIG_PROPERTY_NAME);
		// An absent key makes getProperty return null, and that null is what isNotBlank receives.
		return StringUtil.isNotBlank(configPropertyValue);
	}
}
