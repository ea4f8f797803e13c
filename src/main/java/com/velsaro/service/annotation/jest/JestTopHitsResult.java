package com.velsaro.service.annotation.jest;

import com.velsaro.service.jest.enumeration.JestTopHitsResultTypeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 分桶后的 桶命中得到的数据结果 */
@Documented
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface JestTopHitsResult {
	
	/**
	 *  单个对象数据 合集对象数据
	 */
	JestTopHitsResultTypeEnum value() default JestTopHitsResultTypeEnum.SINGLE_OBJECT;
	
	/** es 返回所有的 字段项目 进行声明 对于 集合 分页返回所需 */
	String manyObjectFieldName() default "";
	
	/** total字段值 */
	String totalFieldName() default "";
	
	/** 排序 1.按照名称顺序,2.实体类的属性继承.(名称默认不填查询bucket key,注意legtu的值 必须当总hits 为第一个属性)  */
	String[] orderName() default {};
}
