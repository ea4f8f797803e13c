/*
 * Declares aggregations over the jest_sale index, one per annotated field, and is also the type
 * their results are read back into. Most annotations give an aggregation type and a source field.
 * Single-value metrics land in Double or Long fields, and multi-value results land in the nested
 * classes. Those classes use snake_case names such as doc_count and std_deviation, which match the
 * keys of the Elasticsearch response.
 */
package com.velsaro.service.jest.aggs;

import com.velsaro.service.annotation.jest.JestAggregationsBuckets;
import com.velsaro.service.jest.enumeration.JestAggsFilterTypeEnum;
import com.velsaro.service.jest.enumeration.JestAggsTypeEnum;

import java.util.List;
import java.util.Map;

import lombok.Data;

import org.springframework.data.elasticsearch.annotations.Document;

/** Metric aggregations over every sale: both the request and its result. */
@Data
@Document(indexName = "jest_sale", type = "jest_sale")
public class SaleMetrics {
    @JestAggregationsBuckets(type = JestAggsTypeEnum.SUM, fieldName = "price")
    private Double sum;
    @JestAggregationsBuckets(type = JestAggsTypeEnum.AVG, fieldName = "price")
    private Double avg;
    @JestAggregationsBuckets(type = JestAggsTypeEnum.MAX, fieldName = "price")
    private Double max;
    @JestAggregationsBuckets(type = JestAggsTypeEnum.MIN, fieldName = "price")
    private Double min;
    @JestAggregationsBuckets(type = JestAggsTypeEnum.COUNT, fieldName = "price")
    private Long count;
    /**
     * Cardinality counts distinct categories, so it reads the keyword subfield, which holds each
     * whole category value rather than its analysed tokens.
     */
    @JestAggregationsBuckets(type = JestAggsTypeEnum.CARDINALITY, fieldName = "category.keyword")
    private Long categories;
    @JestAggregationsBuckets(type = JestAggsTypeEnum.MEDIAN_ABSOLUTE_DEVIATION, fieldName = "price")
    private Double deviation;
    @JestAggregationsBuckets(type = JestAggsTypeEnum.STATS, fieldName = "price")
    private Stats stats;
    /**
     * Extended stats fill the same Stats class; only the extended response carries std_deviation,
     * so that field stays null in stats.
     */
    @JestAggregationsBuckets(type = JestAggsTypeEnum.EXTENDED_STATS, fieldName = "price")
    private Stats extended;
    @JestAggregationsBuckets(type = JestAggsTypeEnum.PERCENTILES, fieldName = "price")
    private Percentiles percentiles;
    /**
     * Painless scripts sum the price on each shard: state.total starts at 0 and grows by each
     * document's price, each shard returns its total, and the reduce step adds the shard totals,
     * so the result should match sum.
     */
    @JestAggregationsBuckets(type = JestAggsTypeEnum.SCRIPTED_METRIC, initScript = "state.total = 0",
            mapScript = "state.total += doc['price'].value", combineScript = "return state.total",
            reduceScript = "double t = 0; for (s in states) { t += s } return t")
    private Double scripted;
    /**
     * Counts documents whose category keyword is one of the listed values, here only fruit.
     */
    @JestAggregationsBuckets(type = JestAggsTypeEnum.FILTER, fieldName = "category.keyword", filter = {"fruit"},
            filterType = JestAggsFilterTypeEnum.IN)
    private Filtered fruit;
    /**
     * createTime compares as epoch milliseconds, so 0 to 172800000 (48 × 3600 × 1000) covers the
     * first two days after the epoch.
     */
    @JestAggregationsBuckets(type = JestAggsTypeEnum.RANGE, fieldName = "createTime", from = "0", to = "172800000")
    private List<Range> firstTwoDays;
    /**
     * Each histogram bucket's numeric key and document count are read into Bucket.
     */
    @JestAggregationsBuckets(type = JestAggsTypeEnum.HISTOGRAM, fieldName = "price", dateIntervalDiy = 25)
    private List<Bucket> priceBands;
    @JestAggregationsBuckets(type = JestAggsTypeEnum.DATE_HISTOGRAM, fieldName = "createTime")
    private List<Bucket> days;

    @Data
    public static class Stats {
        private Long count;
        private Double min;
        private Double max;
        private Double sum;
        private Double std_deviation;
    }

    @Data
    public static class Percentiles {
        private Map<String, Double> values;
    }

    @Data
    public static class Filtered {
        private Long doc_count;
    }

    @Data
    public static class Range {
        private String key;
        private Long doc_count;
    }

    @Data
    public static class Bucket {
        private Long key;
        private Long doc_count;
    }
}
