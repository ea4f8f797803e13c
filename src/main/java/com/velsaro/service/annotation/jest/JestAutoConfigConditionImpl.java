/*
 * Spring condition that lets the annotated configuration register only when the Jest URIs property
 * in the environment passes StringUtil.isNotBlank.
 */
package com.velsaro.service.annotation.jest;

import com.velsaro.tool.utils.StringUtil;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class JestAutoConfigConditionImpl implements Condition {
	
	/**
	 * This is the only key read here, and no fallback property is checked.
	 */
	private static final String CONFIG_PROPERTY_NAME = "spring.data.jest.uris";

	@Override
	public boolean matches(ConditionContext conditionContext, AnnotatedTypeMetadata annotatedTypeMetadata) {
		String configPropertyValue = conditionContext.getEnvironment().getProperty(CONFIG_PROPERTY_NAME);
		return StringUtil.isNotBlank(configPropertyValue);
	}
}
