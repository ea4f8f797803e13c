package com.velsaro.service.annotation.jest;

import com.velsaro.service.jest.enumeration.JestMustOperatorEnum;
import com.velsaro.service.jest.enumeration.JestRelationalOperatorsEnum;
import com.velsaro.service.jest.enumeration.JestSearchEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注意 :1.keyword 为 JestSearchEnum对应 必须要连接的情况
 * 2.数值类型的类型 不能为Date<br/>
 * 而有些数值类型的是实体类，不能做数值类型，但是比如Boolean, 所以 <br/>
 * ！！！注意值类型：as(Integer String Date) Boolean <br/>
 * 注意！！！ 如果只有单个字段属性好控制请不要用此注解 应为对于全局查询 <br/>
 * 将全部查询属性的字段加入试用范围 无法控制非叶子关键词<br/>
 * 如果是多个fieldName 的时候系统会默认多个 字段集合和查询<br/>
 * 所以建议 搜索不同权重的时候 不同注解叠加 { or and, or and}<br/>
 * 注意！！！当集合的时候，且全选才行 jest只能暴力获取所有 在根据关键词<br/>	
 * 比如:"bool" : {  "must" : [ { "terms" : { "value" : [  "2222", "11", "1", "2", "5"], "boost" : 1.0}}]}）<br/> 
 * 等于所有集合的查询 然后进行基于查询上的判断，且 全包含<br/>
 * 所以isGroup一定为false 否则每次全匹配，且全带入分页 算全almighty
 * 1. 注意 必须与==>普通where查询一起 {@code JestRelationalOperatorsEnum#where} <br/>
 *    or like is 关键词 like 在 {@code JestMustOperatorEnum#symbol}<br/>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
@Inherited
public @interface JestManyTermField {
	
	/**
	 * 关系运算符 :
	 * 1.<case keyValue = fieldName ==> @JestManyTermField(value = JestRelationalOperatorsEnum.AND, fieldName={"test", "namePathName", "value"}, type = JestSearchEnum.MATCH) <br/>
	 * 
	 *   当无 type 为 JestSearchEnum.ALL  下面isWhere
	 * 匹配的字段 keyValue - {@code fieldName}   ALL 无注解isWhere<br/>
	 * 
	 *               当前字段(UNIX_TIMESTAMP(`publish_time`) >= 1540909586 AND UNIX_TIMESTAMP(`publish_time`) <= 1540907405)       
	 *               +<br/>
	 *               (MATCH T1 AND (`quesition_publish_log`.`value` like '%到处%' OR `quesition_publish_log`.`value` like '%到处%' OR `quesition_publish_log`.`value` like '%到处%' OR <br/>
	 *               `quesition_publish_log`.`value` like '%到处%' OR quesition_publish_log.namePathName like '%品类%' OR quesition_publish_log.`value` like '%到处%' OR quesition_publish_log.namePathName like '%品类%' OR <br/>
	 *               quesition_publish_log.`value` like '%到处%' OR `quesition_publish_log`.`value` like '%到处%' OR quesition_publish_log.namePathName like '%品类%' OR quesition_publish_log.`value` like '%到处%' OR T2.`value` like '%到处%')<br/>
	 *              + <br/>
	 *  （MATCH name.id AND (`quesition_publish_log`.`value` like '%到处%' OR `quesition_publish_log`.`value` like '%到处%' OR quesition_publish_log.`value` like '%到处%'))  one <br/>
	 *  {@code @JestManyTermField(value = JestRelationalOperatorsEnum.OR, fieldName= {"name.id"}, type = JestSearchEnum.MATCH)}
	 *                
	 *   + (MATCH name.id AND (`quesition_publish_log`.`value` like '%到处%' OR `quesition_publish_log`.`value` like '%到处%' OR quesition_publish_log.`value` like '%到处%')) AND (T3.`value` like '%到处%')  all <br/>
	 *     {@code @JestManyTermField(value = JestRelationalOperatorsEnum.AND, fieldName= {"T3.id"})}
	 * </case>
	 * 
	 * 2.<case keyValue ==> 新增关联同名fieldName,对应JestSearchEnum.ALL规则 新增! RELATION <br/>
	 *   trade_label_relation tt1 where value like '%快递%' or ( name like '%快递%' oe value like '%快递%' or remark like '%快递%') or value like '%快递%' and( remark like '%快递%' or value like '%快递%')<br/>
	 *   当@JestManyTermField(value = JestRelationalOperatorsEnum.OR, fieldName= {"value"}, type = JestSearchEnum.ALL, isContainCurrentField = true, isGroup = true) <br/>
	 *   普通查询<br/>
	 *   （ @JestManyTermField(value = JestRelationalOperatorsEnum.OR, fieldName= {"name", "value"}, type = JestSearchEnum.ALL)<br/>
	 *   查询规则 非AND any one like 查询<br/>
	 *   ### 注意注解<br/>
	 *   @JestManyTermField(value = JestRelationalOperatorsEnum.OR, fieldName= {"value", "remark", "tt2.name"}, type = JestSearchEnum.ALL, isContainCurrentField = false)<br/>
	 *   > (name like '%  快递   %' or value like '%快递%' or remark like '%快递%') <br/>
	 *   @JestManyTermField(value = JestRelationalOperatorsEnum.OR, fieldName= {"value", "remark", "tt2.name"}, type = JestSearchEnum.ALL, isContainCurrentField = true 这种情况之下必须设置true)<br/>
	 *   >(name like '%  快递   % )' 改成<br/>
	 *   @JestManyTermField(value = JestRelationalOperatorsEnum.AND, fieldName= {"value", "remark", "tt2.name"}, type = JestSearchEnum.ALL, isContainCurrentField = false)<br/>
	 *   >(name like '%  快递   %' and value like '%快递%' and remark like '%快递%') <br/>
	 *   
	 *   ### 更新 <br/>
	 *   设置当isSearch=true ! <br/>
	 *   @JestManyTermField(value = JestRelationalOperatorsEnum.OR, fieldName= {"value", "remark", "tt2.name"}, type = JestSearchEnum.ALL, isContainCurrentField = true) + <br/>
	 *   @JestManyTermField(value = JestRelationalOperatorsEnum.OR, fieldName= {"value", "remark", "tt2.name"}, type = JestSearchEnum.ALL, isSearch = true) <br/>
	 *   >(name like '%  快递   %' or value like '%快递%' or remark like '%快递%') 
	 * 
	 *   @Column(name = "value", keyWord = JestMustOperatorEnum.CUSTOM, type = JestSearchEnum.MATCH)<br/>
	 *   @JestManyTermField(value = JestRelationalOperatorsEnum.OR, fieldName= {"model", "bi_label_value.value"}, type = JestSearchEnum.MATCH) 对于此例子<br/>
	 *   > 上一条 （舍去） （MATCH bi_industrial_designall_log.`value` AND (`problem_report_log`.`model` like '%  1  %' OR `problem_report_log`.`value` like '%  1  %')<br/>
	 *   注意 通过@Column 自定义 .`value`对应MATCH `problem_report_log`.`value` 的 `value`<br/>
	 *   可以得到 （（MATCH T3.`value` OR (`problem_report_log`.`model` like '%  1  %' OR `problem_report_log`.`value` like ...<br/>
	 * 
	 * </case>
	 * 
	 * 其他JestSearchEnum必须和type为多条件查询服用
	 */
	JestRelationalOperatorsEnum value() default JestRelationalOperatorsEnum.AND;
	
	/**
	 * This is the comparison operator, and it defaults to EQUAL when not given.
	 */
	JestMustOperatorEnum countSymbol() default JestMustOperatorEnum.EQUAL;
	
	/** 是否启动分组连接,暂时只为and 关系 */
	boolean isGroup() default false;
	
	/** 当确定group的时候，此时请将 && 后面括号查询的字段手动出来 */
	String betweenEndField() default "";
	
	/** 字段名称 字段第一个为起始值,第二个为结束值 */
	String[] fieldName() default {};
	
	/** 是否是集合 *注意命名规则,集合字段的在jest中直接setList即可 在findAll时Fastjson 自动转一手原array字符串 */
	boolean isManyField() default false;
	
	/** 是否是搜索 上一个and 不一样 */
	boolean isSearch() default false;
	
	/** 是否包含当前字段 query */
	boolean isContainCurrentField() default false;
	
	/** 关系匹配 当null  默认JestSearchEnum.ALL，当匹配 JestSearchEnum.MATCH */
	JestSearchEnum type() default JestSearchEnum.ALL;
	
	/** 是否是分词查询 */
	boolean isAnalyzer() default false;
	
	/** 分词器类型 */
	String analyzer() default "";
	
	/** 是否是全文匹配 */
	boolean isFullText() default false;
	
	/** 分词时处理的字段声明 */
	String[] analyzerFields() default {};
}
