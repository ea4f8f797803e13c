/*
 * Runtime-retained annotation for methods that carries one required string, so reflection can read
 * a label declared on a method.
 */
package com.velsaro.service.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法声明信息
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface MethodName {
	/**
	 * No default is declared, so every use of the annotation must supply this string.
	 */
	public String value();
}
