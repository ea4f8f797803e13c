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
 * 1.fieldName 字段名,如果跟mysql字段多出关联查询 请注意加上别名 例子 <br/>
 *  代码字段别名      mysql名
 * select 
1.fieldName.tableName 2.fieldName.tableName siginName
 *  <br/> 
 * 2.fieldName 如果是时间切面查询，请写成 <br/>
 * ```fieldName：{"createTime|0"(0为值类型为 时间格式),"createTime"(为精确匹配),"时间"(例子 {UNIX_TIMESTAMP(`createTime`)} >= 1511712000 AND {UNIX_TIMESTAMP(`createTime`)} <= {UNIX_TIMESTAMP(`endTime`)} ORDER BY `createTime`) }```<br/>
 * 3.值类型只能是<Integer, String, Date, Boolean><br/>
 * ！！！注意值类型：<br/>
 *   1.字符串查询使用两种方式，一种keyword 
 *   一种是store,前者的分词会影响前端查询的结果 <br/>
 *   问题 搜索发布版本时，所有版本（发布版本或者非原版本）
 *   都会返回，但是有的版本不需要返回，这个时候如果不是
 *   原版本，将join查询的字段权重压低 <br/> 
 *   1.current,^10<br/>
 *   2.版本号为下一个规则 value：^3 name :^2 否则就默认版本 <br/> 
 *   否则默认版本 不存在 字段值为false,true <br/>
 *   3.arr_key 使用/=/2() 来判断 arr,比如三个批次为 1,2,3,负数(4)代表 <=7 <br/>
 * 4.默认查询是 等于  禁用其他查询<br/>
 * 5.默认为生成key,可以手动填入 decide false 手动填写,填入.as后 用来解决soure冲突  
    比如 sourceTableValue.pushType,sourceTableValue.casualExamination_log<br/>
    查询枚举字段 枚举字段保存的值，必须以枚举字段的规范保存，尤其是数字类型（否则搜索不准）<br/>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
@Inherited
public @interface DataEs {
	
	/** 复合其他配置 */
	DataEsType[] value() default { @DataEsType };
}
