/*
 * Maps each bucket of a terms aggregation on category to one object: key and doc_count come from
 * the bucket, and every annotated field adds a sub-aggregation whose result fills it. Over the six
 * sales, fruit gets total 60, average 20 and a first day whose best price is 20.
 */
package com.velsaro.service.jest.aggs;

import com.velsaro.service.annotation.jest.JestAggrBucketScriptPath;
import com.velsaro.service.annotation.jest.JestAggregationsBuckets;
import com.velsaro.service.annotation.jest.JestAggregationsBucketsScript;
import com.velsaro.service.jest.enumeration.JestAggsTypeEnum;

import lombok.Data;

import org.springframework.data.elasticsearch.annotations.Document;

/** One terms bucket per category, with its sub-aggregations. */
@Data
@Document(indexName = "jest_sale", type = "jest_sale")
@JestAggregationsBuckets("category")
public class CategoryBucket {
    private String key;
    private Long doc_count;
    @JestAggregationsBuckets(type = JestAggsTypeEnum.SUM, fieldName = "price")
    private Double total;
    /**
     * Divides the sibling total by the bucket's own document count: 60 / 3 = 20 for fruit.
     */
    @JestAggregationsBuckets(type = JestAggsTypeEnum.BUCKET_SCRIPT, script = @JestAggregationsBucketsScript("params.total / params.count"),
            bucketsPath = {@JestAggrBucketScriptPath(key = "total", value = "total"), @JestAggrBucketScriptPath(key = "count", value = "_count")})
    private Double average;
    /**
     * A date histogram on createTime nested under each bucket; fruit's day 0 holds prices 10 and
     * 20, so best is 20.
     */
    @JestAggregationsBuckets(value = "firstDay", type = JestAggsTypeEnum.DATE_HISTOGRAM, fieldName = "createTime",
            isSubAggs = true, isNextAggs = true)
    private Day firstDay;

    @Data
    public static class Day {
        @JestAggregationsBuckets(type = JestAggsTypeEnum.MAX, fieldName = "price")
        private Double best;
    }
}
