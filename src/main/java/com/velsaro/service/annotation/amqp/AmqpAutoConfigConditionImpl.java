/*
 * Spring condition that lets the annotated configuration register when the environment holds a
 * usable value for either the RabbitMQ host or the RabbitMQ addresses property.
 */
package com.velsaro.service.annotation.amqp;

import com.velsaro.tool.utils.StringUtil;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class AmqpAutoConfigConditionImpl implements Condition {
	
	
	/** 配置key */
	private static final String CONFIG_PROPERTY_NAME = "spring.rabbitmq.host";
	
	
	/** 配置key */
	private static final String CONFIG_PROPERTY_NAME_2 = "spring.rabbitmq.addresses";

	@Override
	public boolean matches(ConditionContext conditionContext, AnnotatedTypeMetadata annotatedTypeMetadata) {
		String configPropertyValue = conditionContext.getEnvironment().getProperty(CONFIG_PROPERTY_NAME);
		String configPropertyValue2 = conditionContext.getEnvironment().getProperty(CONFIG_PROPERTY_NAME_2);
				
		// getProperty returns null for an absent key, so either value may reach
		// StringUtil.isNotBlank as null; one passing value is enough, for example addresses set
		// with host unset.
		return StringUtil.isNotBlank(configPropertyValue) || StringUtil.isNotBlank(configPropertyValue2);
	}
}
