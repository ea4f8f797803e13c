package com.velsaro.service.annotation.jest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对ES 服务器端分桶分页,排序分页 查询 注意：<br/>
 * 1.order 只能指定 对于产数的排序 <br/>
 *  
 * 指定了页码之后,在查询分桶中的数据就得到了方便,因为我们只需要在对应的分桶中去获取就行了.
 */
@Documented
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface JestAggregationsBucketsPageable {

	/**
	 * 对应 JestAggregationsBuckets
	 */
	String value() default "";

	/**
	 * 排序  比如属性1，属性2 对应的 align 1,align 2 注意个数必须一致（默认按照fieldName进行排序：）
	 */
	String[] fieldName() default {};
	
	/** 相反 true,desc 正相反  只对第一个属性（默认为asc) */
	boolean isAsc() default true;
	
	/** 是否需要设置 页码,必须要加入query 以第一个属性为排序 */
	boolean page() default true;
	
	/** 请求参数size 名称 */
	String sizeFieldName() default "size";
}
