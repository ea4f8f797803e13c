package com.velsaro.service.annotation.jest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 其次是orderName当前属性 排序   同fieldName 范围
 * @deprecated
 * @see JestAggregationsBuckets
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Deprecated
public @interface JestAggregationsOrder {

	/** 排序  比如属性1，属性2 对应的 align 1,align 2 注意个数必须一致 */
	String[] value() default {};
	
	/** 相反 true,desc 正相反 */
	boolean isDesc() default false;
}
