/*
 * Drives the category aggregation: buckets ordered by key ascending (fruit, meat, veg), an
 * optional price filter applied to the sales before bucketing, and a page of buckets. page counts
 * from 1 and size defaults to 10; with size 2 the three buckets make two pages.
 */
package com.velsaro.service.jest.aggs;

import com.velsaro.service.annotation.jest.JestAggregationsBuckets;
import com.velsaro.service.annotation.jest.JestAggregationsBucketsPageable;
import com.velsaro.service.annotation.jest.JestManyTermField;
import com.velsaro.service.jest.enumeration.JestAggsOrderEnum;
import com.velsaro.service.jest.enumeration.JestMustOperatorEnum;

import lombok.Data;
import lombok.experimental.Accessors;

/** Categories by key, their sales above a price, a page of them. */
@Data
@Accessors(chain = true)
public class CategoryParam {
    @JestAggregationsBuckets(value = "category", fieldName = "category.keyword", isSubAggs = true,
            order = JestAggsOrderEnum.KEY_ASC)
    private CategoryBucket category;
    @JestManyTermField(fieldName = "price", countSymbol = JestMustOperatorEnum.GREATER_THAN)
    private Double priceAbove;
    @JestAggregationsBucketsPageable
    private int page = 1;
    private int size = 10;
}
