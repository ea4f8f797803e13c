package com.velsaro.service.annotation.jest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.data.elasticsearch.core.query.Criteria;

/**
 * 扩展@DataEs注解
 * @see DataEs
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
@Inherited
public @interface DataEsType {
	
	/** 是否启用 */
	public boolean value() default true;
	
	/** 类型 */
	public Criteria.OperationKey type() default Criteria.OperationKey.EQUALS;
}
