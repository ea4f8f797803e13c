package com.velsaro.service.annotation.jest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此注解不能加在范型上<br/>
 * 注意点:<br/>
 * 1.jpa指定了主键才起作用,jest无主键 -> 主键(根据指定id,不可靠)<br/>
 *   查询更新,jpa 在update +  value (...)<br/>
 *           jest 在explain 转换成update (...) 指定ID(new POST) <br/>
 * 
 *                    
 * 2.默认key->value 为name -> label<br/>
 * 
 * 3.mysql字段多出关联查询 请注意加上别名 例子 <br/>
 *  代码字段别名      mysql名
 * select 
1.fieldName.tableName 2.fieldName.tableName siginName
 *  <br/> 
 *  
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
@Inherited
public @interface JestUpdate {
	
	/** 字段是否设置空时，注册(有些时候需要返回到前端) 注意！！！ @see {@code FetchType.LAZY}   查询会不会null 相反, 默认开始true */
	boolean isUpdateNull() default true;
	
	/**
	 * This is empty by default. The class notes treat name to label as the default key to value
	 * mapping.
	 */
	String value() default "";
	
}
