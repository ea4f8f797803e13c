package com.velsaro.service.annotation.jest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * pipeline聚合, 当需要 多桶聚合 数量的计算处理
 * 比如：
 * 1.
 * "bucket_selector" : {
                "buckets_path" : {
                    "totalSales" : "total_sales",
                    "total" : "_bucket_count"
                },
                "script" : "params.totalSales > 200 && params.total > 2"
            }
           支付2个 总金额200以上的商品列表
 * 2.
 * "bucket_script" : {
                "buckets_path" : {
                    "statePopulations" : "population",
                    "boroPopulations" : "stateBucketCount._bucket_count"
                },
                "script" : "params.statePopulations / params.boroPopulations"
            }
           本例为求某个城市平均商品数量(总金额/商品数量)的商品列表
           
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
@Inherited
public @interface JestAggrBucketScriptPath {
	/**
	 * This is the name the script reads as params.<key>, for example totalSales in
	 * params.totalSales > 200.
	 */
	String key();
	/**
	 * This is the bucket path that key points to, for example total_sales, or _bucket_count for
	 * the number of buckets.
	 */
	String value();
}
