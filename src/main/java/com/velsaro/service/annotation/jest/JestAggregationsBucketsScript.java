package com.velsaro.service.annotation.jest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.elasticsearch.script.ScriptType;

/**
 * 桶脚本 分桶聚合的时候的脚本内容
 * @see JestAggregationsBuckets 
 */
@Documented
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface JestAggregationsBucketsScript {
	
	/** 脚本内容,比如 value 为 5, 脚本为 "Math.ceil(value/10) * 10" */
	String value() default "";
	
	/** 是存在ES服务器还是请求body */
	ScriptType type() default ScriptType.INLINE;
}
