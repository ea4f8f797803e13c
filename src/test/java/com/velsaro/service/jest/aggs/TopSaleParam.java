/*
 * Requests a terms aggregation on the category keyword with a top hits sub-aggregation inside each
 * bucket. The sub-aggregation keeps one sale per category: the one with the highest price.
 */
package com.velsaro.service.jest.aggs;

import com.velsaro.service.annotation.jest.JestAggregationsBuckets;
import com.velsaro.service.jest.enumeration.JestAggsTypeEnum;

import lombok.Data;

/** The dearest sale of each category. */
@Data
public class TopSaleParam {
    @JestAggregationsBuckets(value = "category", fieldName = "category.keyword", isSubAggs = true)
    private Top category;

    @Data
    public static class Top {
        @JestAggregationsBuckets(type = JestAggsTypeEnum.TOP_HITS, termsSize = 1, orderName = "price,desc")
        private Sale best;
    }
}
