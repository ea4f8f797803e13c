/*
 * Type-level annotation that describes a script sort by its script source, the script sort type,
 * the direction and a count.
 */
package com.velsaro.service.annotation.jest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.elasticsearch.search.sort.ScriptSortBuilder;
import org.elasticsearch.search.sort.SortOrder;

/** 排序 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Inherited
public @interface JestScriptQuery {
	
	/** 脚本封装 */
	String value() default "Math.random()";
	
	/**
	 * NUMBER is the default, so the script result is compared as a number, which fits the default
	 * Math.random() script.
	 */
	ScriptSortBuilder.ScriptSortType sortType() default ScriptSortBuilder.ScriptSortType.NUMBER;
	SortOrder sort() default SortOrder.DESC;
	int size() default 10;
}
