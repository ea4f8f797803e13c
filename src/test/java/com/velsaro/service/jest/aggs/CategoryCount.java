/*
 * Turns terms buckets on category into named fields: fruit and veg take the doc counts of the
 * buckets with those keys, and all sums only these fields, 3 + 2 = 5, leaving meat out.
 */
package com.velsaro.service.jest.aggs;

import com.velsaro.service.annotation.jest.JestAggrFieldCount;
import com.velsaro.service.annotation.jest.JestAggregationsBuckets;

import lombok.Data;

import org.springframework.data.elasticsearch.annotations.Document;

/** Sales per category as fields, and their total. */
@Data
@Document(indexName = "jest_sale", type = "jest_sale")
public class CategoryCount {
    @JestAggregationsBuckets(fieldName = "category.keyword")
    private String category;
    @JestAggrFieldCount("fruit")
    private Long fruit;
    @JestAggrFieldCount("veg")
    private Long veg;
    @JestAggrFieldCount(value = "all", isAllSum = true)
    private Integer all;
}
