package com.velsaro.service.annotation.jest;

import com.velsaro.service.jest.enumeration.JestAggsDateIntervalEnum;
import com.velsaro.service.jest.enumeration.JestAggsFilterTypeEnum;
import com.velsaro.service.jest.enumeration.JestAggsOrderEnum;
import com.velsaro.service.jest.enumeration.JestAggsTopHitsSourceTypeEnum;
import com.velsaro.service.jest.enumeration.JestAggsTypeEnum;
import com.velsaro.service.jest.enumeration.JestAggsValueTypeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对ES 服务器端分桶查询
 * 补充知识:<br/>
 * 当指定query后,es会在每个分片节点建立字段的倒排索引,分别在进行在索引上排序得到当前分片节点排序结果,然后合并所有分片节点排序结果进行最终排序.<br/>
 * 若使用非_key的方式,在查询的时候,es会对分桶的键进行全局排序.会消耗大量的CPU资源等.
 * 为了提高查询效率,我们在分桶的时候,可以指定order的方式进行分桶,这样可以把排序工作留给每个分片节点计算,这样有索引,自然排序会很快,分桶结果就是有序的,然后进行合并就可以很快得排序完成.
 */
@Documented
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface JestAggregationsBuckets {

	/**
	 * 注册key 用来获取数据 唯一key<br/>
	 * 如果加在TYPE上 请使用#id来获取，:id<br/>
	 * 有一个特殊的key，total,获取总数
	 */
	String value() default "";

	/**
	 * 字段名称,字段名称可以选择填写
	 */
	String fieldName() default "";

	/**
	 * 分桶类型
	 */
	JestAggsTypeEnum type() default JestAggsTypeEnum.TERMS;

	/**
	 * 名称或者是属性。当为script时 选择属性
	 */
	JestAggsValueTypeEnum valueType() default JestAggsValueTypeEnum.FIELD;
	
	/** 是否是mapping block 本身的大小 */
	boolean isTotalSize() default false;
	
	/** 是否是内部聚合子查询 默认是平级查询 注意,不能跟注解isNextAggs同时,只能二选一 */
	boolean isSubAggs() default false;
	
	/** 是否为一直嵌套,只能 内部聚合子查询 true 才行注意,不能跟注解isSubAggs 同时,只能二选一 */
	boolean isNextAggs() default false;
	
	/** 脚本内容,比如 value 为 5, 脚本为 "Math.ceil(value/10) * 10"  或者是当不指定field  _term */
	JestAggregationsBucketsScript script() default @JestAggregationsBucketsScript(value="");
	
	/**
	 * 父桶做计算比如 statePopulations / boroPopulations 字段声明 <br/>
	 * ==> { key: 'statePopulations', value: 'boroPopulations'}
	 * 父桶做计算 比如 totalSales > 200 && total > 2  字段声明 <br/>
	 * ==> { key: 'totalSales', value: 'total_sales'},{ key: 'total', value: '_bucket_count'}]
	 */
	JestAggrBucketScriptPath[] bucketsPath() default {};
	
	/** 是否是范围选择,注意:只工作在分桶内,最大,最小值  */
	boolean isRangeFieldName() default false;
	
	/** 起始范围 -Infinity */
	String from() default "";
	
	/** 结束范围 Infinity  */
	String to() default ""; 
	
	/** 范围查询加非字符串类型 大于0(时间范围为毫秒) */
	boolean isFilterFieldName() default false;
	
	/**
	 * 如果不是diy下切面查询 从filterType从这前面五个获取 years为当前往前找.第一个为0值
	 */
	String[] filter() default {};
	
	/**
	 * 范围切分类型. 有6个固定类型,如果是diy请使用fieldName()值 <br/>
	 * 其中cycle跟时间段选择的时间有关系
	 * @see JestAggsFilterTypeEnum
	 */
	JestAggsFilterTypeEnum filterType() default JestAggsFilterTypeEnum.IN;
	
	/**
	 * 如果是diy自定义时间查询 的范围字段名称,否则还是根据fieldName字段.<br/>
	 * 如果是diy 并且值的字段类型是 数值类型 字段名称是fieldName名称，否则是这个名称
	 */
	String diyFilterFieldName() default "";
	
	/**
	 * 日期查询间隔数值,比如5.或者是1d   min m h d w M q y 为单位
	 */
	JestAggsDateIntervalEnum dateInterval() default JestAggsDateIntervalEnum.DAY;
	
	/** 跟drop字段相同意义作用.当dateInterval是别的结束 自定义天数 */
	int dateIntervalDiy() default 0;
	
	/** 日期查询格式 */
	String dateFormat() default "";
	
	/** 
	 * 首先执行的排序(升序，默认) 对query obj 进行排序,属性名称,如果默认order  
	 * 如果对date属性进行排序,必须添加   使用Fastjson ,属性名称增加,false，相反true,比如propertyA:true（降序),propertyB:false(升序) 
	 * */
	String[] queryOrderName() default {};
	
	/** 之后执行的排序,默认升序(分桶排序) */
	String[] orderName() default {};
	
	/** 之后执行的排序,默认升序 */
	JestAggsOrderEnum order() default JestAggsOrderEnum.COUNT_DESC_KEY_ASC;
	
	/** 是否是父bucket 因为当且仅当 查询是同一个father 的时候才是父 */
	boolean isParentValue() default false;
	
	/** scriptedMetric 时候对应的字段名称,当type等于scriptedMetric */
	String scriptedMetricFieldName() default "";
	
	/** params._agg.transactions = []  后面部分 */
	String initScript() default "";
	
	/** params._agg.transactions =  params._agg.transactions.push(doc.type.value) 后面部分 */
	String mapScript() default "";
	
	/** String profit = 0; params._agg.transactions.forEach(t -> profit += t);  后面部分 */
	String combineScript() default "";
	
	/** List transactions = []; for (a in params._aggs) { transactions.addAll(a) } */
	String reduceScript() default "";
	
	/** 设置termsSize = 2147483647 */
	boolean termsReturnSize() default false;
	
	/** termsSize = 2147483647 */
	int termsSize() default Integer.MAX_VALUE;
	
	/** top-hit 作为source设置条件 */
	JestAggsTopHitsSourceTypeEnum topHitsSourceType() default JestAggsTopHitsSourceTypeEnum.CLASS;
	
	// These are the fields to include in the top-hits source. The list is read with
	// topHitsSourceType, which defaults to CLASS, and it is empty by default.
	String[] topHitsSourceInclude() default {};
	
	// These are the fields to leave out of the top-hits source. The list is empty by default.
	String[] topHitsSourceExclude() default {};
}
