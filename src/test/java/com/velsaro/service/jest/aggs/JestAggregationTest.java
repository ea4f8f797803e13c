/*
 * Checks JestService's aggregation reading over six sales saved once before all tests: metrics
 * into fields, top-level and nested buckets, limits and pages of buckets, top hits mapped back to
 * documents, script forms and field counts. Result classes declare their aggregations with
 * annotations and the service fills them from the answer. Every expected value is worked out from
 * the six sales in sixSales, so changing that data means recomputing the expectations.
 */
package com.velsaro.service.jest.aggs;

import com.google.common.collect.Lists;
import com.velsaro.service.annotation.jest.JestAggregationsBuckets;
import com.velsaro.service.annotation.jest.JestAggregationsBucketsScript;
import com.velsaro.service.annotation.jest.JestTopHitsResult;
import com.velsaro.service.jest.EsTestSupport;
import com.velsaro.service.jest.enumeration.JestAggsFilterTypeEnum;
import com.velsaro.service.jest.enumeration.JestAggsTypeEnum;
import com.velsaro.service.jest.enumeration.JestAggsValueTypeEnum;
import com.velsaro.service.jest.enumeration.JestTopHitsResultTypeEnum;
import com.velsaro.tool.bean.vo.PageInfoVO;

import java.util.Date;
import java.util.List;

import io.searchbox.indices.DeleteIndex;
import io.searchbox.indices.script.CreateStoredScript;
import io.searchbox.indices.script.ScriptLanguage;
import lombok.Data;

import org.elasticsearch.script.ScriptType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.data.elasticsearch.annotations.Document;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

/** Aggregations over six sales: fruit 10, 20, 30; veg 40, 50; meat 60; on days 0, 0, 1, 1, 2, 2. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class JestAggregationTest extends EsTestSupport {

    /**
     * Milliseconds in one day, used to place the sales on days 0, 1 and 2.
     */
    private static final long DAY = 86400000L;

    @BeforeAll
    void sixSales() throws Exception {
        // Deleting first means no earlier sale skews the counts, which start from exactly these
        // six.
        jestClient.execute(new DeleteIndex.Builder("jest_sale").build());
        // Sales two apart share a day: 0 and 1000 ms on day 0, DAY and DAY + 1000 on day 1, and so
        // on.
        jestService.saveAll(Lists.newArrayList(new Sale(1L, "fruit", 10d, new Date(0)), new Sale(2L, "fruit", 20d, new Date(1000)),
                new Sale(3L, "fruit", 30d, new Date(DAY)), new Sale(4L, "veg", 40d, new Date(DAY + 1000)),
                new Sale(5L, "veg", 50d, new Date(2 * DAY)), new Sale(6L, "meat", 60d, new Date(2 * DAY + 1000))));
    }

    @Test
    void metricAggregations() {
        // Sum 210 over 6 gives a mean of 35, which is also the median and the 50th percentile.
        SaleMetrics metrics = jestService.findAggregationsBy(new SaleMetrics(), SaleMetrics.class);
        assertThat(metrics.getSum()).isEqualTo(210d);
        assertThat(metrics.getAvg()).isEqualTo(35d);
        assertThat(metrics.getMax()).isEqualTo(60d);
        assertThat(metrics.getMin()).isEqualTo(10d);
        assertThat(metrics.getCount()).isEqualTo(6);
        assertThat(metrics.getCategories()).isEqualTo(3);
        // The prices sit 25, 15, 5, 5, 15, 25 from 35, and both their middle and their mean come
        // to 15.
        assertThat(metrics.getDeviation()).isEqualTo(15d);
        assertThat(metrics.getScripted()).isEqualTo(210d);
        assertThat(metrics.getStats()).extracting("count", "min", "max", "sum").containsExactly(6L, 10d, 60d, 210d);
        // Population standard deviation: squared gaps 625, 225, 25, 25, 225, 625 average 291.67,
        // whose root is about 17.08.
        assertThat(metrics.getExtended().getStd_deviation()).isCloseTo(17.08, within(0.01));
        assertThat(metrics.getPercentiles().getValues()).containsEntry("50.0", 35d);
    }

    @Test
    void bucketAggregationsAtTheTop() {
        SaleMetrics metrics = jestService.findAggregationsBy(new SaleMetrics(), SaleMetrics.class);
        assertThat(metrics.getFruit().getDoc_count()).isEqualTo(3);
        assertThat(metrics.getFirstTwoDays()).extracting(SaleMetrics.Range::getDoc_count).containsExactly(4L);
        // Bands of width 25 from 0: 10 and 20 in 0, 30 and 40 in 25, 50 and 60 in 50.
        assertThat(metrics.getPriceBands()).extracting(SaleMetrics.Bucket::getKey, SaleMetrics.Bucket::getDoc_count)
                .containsExactly(org.assertj.core.groups.Tuple.tuple(0L, 2L), org.assertj.core.groups.Tuple.tuple(25L, 2L),
                        org.assertj.core.groups.Tuple.tuple(50L, 2L));
        assertThat(metrics.getDays()).extracting(SaleMetrics.Bucket::getDoc_count).containsExactly(2L, 2L, 2L);
    }

    @Test
    void termsBucketsWithSubAndNestedAggregations() {
        List<CategoryBucket> buckets = jestService.findAggregationsBucketsBy(new CategoryParam(), CategoryBucket.class);
        // Key order ascending, as CategoryParam requests, so fruit comes first.
        assertThat(buckets).extracting(CategoryBucket::getKey).containsExactly("fruit", "meat", "veg");
        CategoryBucket fruit = buckets.get(0);
        assertThat(fruit.getDoc_count()).isEqualTo(3);
        assertThat(fruit.getTotal()).isEqualTo(60d);
        assertThat(fruit.getAverage()).isEqualTo(20d);
        assertThat(fruit.getFirstDay().getBest()).isEqualTo(20d);
        // Only prices over 35 are aggregated, leaving veg 40 and 50 and meat 60; fruit gets no
        // bucket.
        assertThat(jestService.findAggregationsBucketsBy(new CategoryParam().setPriceAbove(35d), CategoryBucket.class))
                .extracting(CategoryBucket::getKey).containsExactly("meat", "veg");
    }

    @Test
    void limitedBuckets() {
        assertThat(jestService.findAggregationsBucketsByLimit1(new CategoryParam(), CategoryBucket.class).getKey()).isEqualTo("fruit");
        // With no sale above 100 there is no bucket, yet an object still comes back, only with a
        // null key.
        assertThat(jestService.findAggregationsBucketsByLimit1(new CategoryParam().setPriceAbove(100d), CategoryBucket.class).getKey())
                .isNull();
        assertThat(jestService.findAggregationsBucketsByLimit(new CategoryParam(), CategoryBucket.class, 2))
                .extracting(CategoryBucket::getKey).containsExactly("fruit", "meat");
    }

    @Test
    void bucketPages() {
        // The count form reports 3 buckets in all and, with size 2, 2 pages.
        PageInfoVO<CategoryBucket> count = jestService.countAggregationsBucketsBy(new CategoryParam().setSize(2), CategoryBucket.class);
        assertThat(count.getTotalSizes()).isEqualTo(3);
        assertThat(count.getTotalPages()).isEqualTo(2);
        PageInfoVO<CategoryBucket> second = jestService.findAggregationsBucketsByPageable(new CategoryParam().setPage(2).setSize(2),
                CategoryBucket.class);
        // Page 2 of size 2 holds the third bucket only.
        assertThat(second.getContent()).extracting(CategoryBucket::getKey).containsExactly("veg");
    }

    @Test
    void topHitsIntoDocuments() {
        List<Sale> best = jestService.findAggregationsBucketsBy(new TopSaleParam(), Sale.class);
        // Ids 6, 5 and 3 are the highest-priced sale of meat, veg and fruit.
        assertThat(best).extracting(Sale::getId).containsExactly(6L, 5L, 3L);
    }

    /** The top sales of two categories, each into its own private field. */
    @Data
    @Document(indexName = "jest_sale", type = "jest_sale")
    @JestTopHitsResult(JestTopHitsResultTypeEnum.MANY_OBJECT)
    public static class SalesByCategory {
        /**
         * Filled from the bucket whose key is fruit; meat's hit has no field here and is left out.
         */
        @JestTopHitsResult(manyObjectFieldName = "fruit")
        private List<Sale> fruit;
        @JestTopHitsResult(manyObjectFieldName = "veg")
        private List<Sale> veg;
    }

    /** The top sales under the aggregation's own name. */
    @Data
    @Document(indexName = "jest_sale", type = "jest_sale")
    @JestTopHitsResult
    public static class BestSales {
        @JestAggregationsBuckets("category")
        private List<Sale> category;
    }

    @Test
    void topHitsIntoNamedFields() {
        SalesByCategory byCategory = jestService.findAggregationsBucketsBy(new TopSaleParam(), SalesByCategory.class).get(0);
        assertThat(byCategory.getFruit()).extracting(Sale::getId).containsExactly(3L);
        assertThat(byCategory.getVeg()).extracting(Sale::getId).containsExactly(5L);
        // The class-level annotation without a type puts every hit in the field named after the
        // aggregation, category.
        assertThat(jestService.findAggregationsBy(new TopSaleParam(), BestSales.class).getCategory())
                .extracting(Sale::getId).containsExactly(6L, 5L, 3L);
    }

    /** A range by script, a scripted metric from a parameter, a stored script and a DIY filter with a sub-query. */
    @Data
    @Document(indexName = "jest_sale", type = "jest_sale")
    public static class ScriptedForms {
        /**
         * Range over what the script returns, createTime in milliseconds; to is 2 * DAY, so the
         * four sales of days 0 and 1 count.
         */
        @JestAggregationsBuckets(type = JestAggsTypeEnum.RANGE, valueType = JestAggsValueTypeEnum.SCRIPT, from = "0", to = "172800000",
                script = @JestAggregationsBucketsScript("doc['createTime'].value"))
        private List<SaleMetrics.Range> firstTwoDays;
        /**
         * The script parts are read from the field named by scriptedMetricFieldName, not from the
         * annotation.
         */
        @JestAggregationsBuckets(type = JestAggsTypeEnum.SCRIPTED_METRIC, scriptedMetricFieldName = "scripts")
        private Double total;
        /**
         * Comma-separated name=source pairs; each shard sums prices floored at 0 and the reduce
         * step adds the shard totals, giving 210.
         */
        private String scripts = "initScript=state.total = 0,mapScript=state.total += Math.max(doc['price'].value, 0),"
                + "combineScript=return state.total,reduceScript=double t = 0; for (s in states) { t += s } return t";
        /**
         * STORED makes the value the id of a script kept on the server, not its source.
         */
        @JestAggregationsBuckets(type = JestAggsTypeEnum.SUM, valueType = JestAggsValueTypeEnum.SCRIPT,
                script = @JestAggregationsBucketsScript(value = "sale_price_doubled", type = ScriptType.STORED))
        private Double doubled;
        /**
         * A hand-written filter string with a sub-query; the test expects exactly one sale to pass
         * it.
         */
        @JestAggregationsBuckets(type = JestAggsTypeEnum.FILTER, filterType = JestAggsFilterTypeEnum.DIY,
                filter = "category.keyword=veg(%3CAnd%3Eprice%3E%3D40%3CAnd%3Eprice%3C%3D45)")
        private SaleMetrics.Filtered cheapVeg;
    }

    @Test
    void scriptedForms() throws Exception {
        // The stored script must exist before findAggregationsBy runs, or the doubled sum has no
        // script to call.
        jestClient.execute(new CreateStoredScript.Builder("sale_price_doubled").setLanguage(ScriptLanguage.PAINLESS)
                .setSource("doc['price'].value * 2").build());
        ScriptedForms forms = jestService.findAggregationsBy(new ScriptedForms(), ScriptedForms.class);
        assertThat(forms.getFirstTwoDays()).extracting(SaleMetrics.Range::getDoc_count).containsExactly(4L);
        assertThat(forms.getTotal()).isEqualTo(210d);
        // Each price doubled: 2 * 210 = 420.
        assertThat(forms.getDoubled()).isEqualTo(420d);
        assertThat(forms.getCheapVeg().getDoc_count()).isEqualTo(1);
    }

    @Test
    void fieldCounts() {
        CategoryCount count = jestService.findAggregationsBucketsFieldCountBy(new CategoryCount(), CategoryCount.class);
        assertThat(count.getFruit()).isEqualTo(3);
        assertThat(count.getVeg()).isEqualTo(2);
        assertThat(count.getAll()).isEqualTo(5);
    }
}
