package com.velsaro.service.annotation.jest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * es 列返回统计注解(栏位的统计Agg value_count),必须是字段 不能是集合
 * @see JestAggregationsBuckets 如果要单独 key存在的时候 
 * 比如 name => 1,2,3 再对 name 计数  加此注解
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
@Inherited
public @interface JestAggrFieldCount {
	
	/** 统计字段自定义名称 策略 添加 xx_count */
	String value();
	
	/** 是否合计 */
	boolean isAllSum() default false;
	
}
