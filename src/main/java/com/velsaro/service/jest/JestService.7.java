package com.velsaro.service.jest;
import com.alibaba.fastjson.JSONArray;
import com.velsaro.service.annotation.jest.JestAggrBucketScriptPath;
import com.velsaro.service.annotation.jest.JestAggregationsBuckets;
import com.velsaro.service.annotation.jest.JestAggregationsBucketsPageable;
import com.velsaro.service.jest.enumeration.JestAggsValueTypeEnum;
import com.velsaro.service.jest.enumeration.JestSearchEnum;
import com.velsaro.tool.utils.BeanUtils;
import com.velsaro.tool.utils.EncodeUtils;
import com.velsaro.tool.utils.NumeralUtils;
import com.velsaro.tool.utils.ObjectUtils;
import com.velsaro.tool.utils.PageUtils;
import com.velsaro.tool.utils.StringUtil;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.RangeQueryBuilder;
import org.elasticsearch.script.Script;
import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.bucket.geogrid.GeoGridAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.histogram.DateHistogramAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.histogram.DateHistogramInterval;
import org.elasticsearch.search.aggregations.bucket.histogram.HistogramAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.missing.MissingAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.range.IpRangeAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.sampler.DiversifiedAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.significant.SignificantTermsAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.terms.TermsAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.cardinality.CardinalityAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.geobounds.GeoBoundsAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.geocentroid.GeoCentroidAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.mad.MedianAbsoluteDeviationAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.percentiles.PercentilesAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.stats.extended.ExtendedStatsAggregationBuilder;
import org.elasticsearch.search.aggregations.pipeline.PipelineAggregatorBuilders;
import org.elasticsearch.search.aggregations.pipeline.bucketscript.BucketScriptPipelineAggregationBuilder;
import org.elasticsearch.search.aggregations.pipeline.bucketsort.BucketSortPipelineAggregationBuilder;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.FieldSortBuilder;
import org.elasticsearch.search.sort.SortOrder;

public class JestService {
    private final JestProperties jestProperties;

    /**
     * DIY查询
     */
    public void getDiyFields(String diy, BoolQueryBuilder boolQuery) {
        boolean isGen = false;
        if (diy.contains("<And>")) {
            isGen = true;
            String[] ands = diy.split("<And>");
            for (String and : ands) {
                setAnd(and, boolQuery);
            }
        }
        if (diy.contains("<Or>")) {
            isGen = true;
            String[] ors = diy.split("<Or>");
            for (String or : ors) {
                if (StringUtil.isNotBlank(or)) {
                    if (getDiyScriptFields(or, boolQuery)) {
                        QueryBuilder queryBuilder = getDiyBoolQueryBuilder(or, boolQuery);
                        if(ObjectUtils.isNotEmpty(queryBuilder)) {
                            boolQuery.should(queryBuilder);
                        }
                    }
                }
            }
        }
        if (diy.contains("<Not>")) {
            isGen = true;
            String[] nots = diy.split("<Not>");
            for (String not : nots) {
                if (StringUtil.isNotBlank(not)) {
                    if (getDiyScriptFields(not, boolQuery)) {
                        QueryBuilder queryBuilder = getDiyBoolQueryBuilder(not, boolQuery);
                        if(ObjectUtils.isNotEmpty(queryBuilder)) {
                            boolQuery.mustNot(queryBuilder);
                        }
                    }
                }
            }
        }

        if (!isGen) {
            setAnd(diy, boolQuery);
        }
    }

    public void setAnd(String and, BoolQueryBuilder boolQuery) {
        if (StringUtil.isNotBlank(and)) {
            if (getDiyScriptFields(and, boolQuery)) {
                QueryBuilder queryBuilder = getDiyBoolQueryBuilder(and, boolQuery);
                if(ObjectUtils.isNotEmpty(queryBuilder)) {
                    boolQuery.must(queryBuilder);
                }
            }
        }
    }

    public boolean getDiyScriptFields(String diy, BoolQueryBuilder boolQuery) {
        if (diy.startsWith("<Script>")) {
            diy = diy.substring("<Script>".length());
            Script script = new Script(diy);
            boolQuery.must(QueryBuilders.scriptQuery(script));
            return false;
        }
        return true;
    }

    public QueryBuilder getDiyBoolQueryBuilder(String diy, BoolQueryBuilder boolQuery) {
        try {
            if (diy.contains(">=")) {
                String[] split = diy.split(">=");
                RangeQueryBuilder queryBuilder = QueryBuilders.rangeQuery(split[0]);
                queryBuilder.gte(setSubDiyFilter(split[1], boolQuery));
                return queryBuilder;
            } else if (diy.contains("<=")) {
                String[] split = diy.split("<=");
                RangeQueryBuilder queryBuilder = QueryBuilders.rangeQuery(split[0]);
                queryBuilder.lte(setSubDiyFilter(split[1], boolQuery));
                return queryBuilder;
            } else if (diy.contains("=")) {
                String[] split = diy.split("=");
                if (split[1].startsWith("[") && split[1].endsWith("]")) {
                    try {
                        // JSON串转数组
                        return QueryBuilders.termsQuery(split[0], JSONArray.parseArray(split[1]).toArray());
                    } catch (Exception e) {
                        String values = split[1].substring(1, split[1].length() - 1);
                        if (values.contains(", ")) {
                            return QueryBuilders.termsQuery(split[0], values.split(", "));
                        } else {
                            return QueryBuilders.termsQuery(split[0], values.split(","));
                        }
                    }
                } else {
                    return QueryBuilders.termsQuery(split[0], setSubDiyFilter(split[1], boolQuery));
                }
            } else if (diy.contains(">")) {
                String[] split = diy.split(">");
                RangeQueryBuilder queryBuilder = QueryBuilders.rangeQuery(split[0]);
                queryBuilder.gt(setSubDiyFilter(split[1], boolQuery));
                return queryBuilder;
            } else if (diy.contains("<")) {
                String[] split = diy.split("<");
                RangeQueryBuilder queryBuilder = QueryBuilders.rangeQuery(split[0]);
                queryBuilder.lt(setSubDiyFilter(split[1], boolQuery));
                return queryBuilder;
            } else if (diy.contains("{}")) {
                String[] split = diy.split("\\{}");
                return QueryBuilders.wildcardQuery(split[0], String.format(JestSearchEnum.ALL.getValue(), subWildcardLength(setSubDiyFilter(split[1], boolQuery), jestProperties.getWildcardSize())));
            } else if (diy.contains("{")) {
                String[] split = diy.split("\\{");
                return QueryBuilders.wildcardQuery(split[0], String.format(JestSearchEnum.FIRST.getValue(), subWildcardLength(setSubDiyFilter(split[1], boolQuery), jestProperties.getWildcardSize())));
            } else if (diy.contains("}")) {
                String[] split = diy.split("}");
                return QueryBuilders.wildcardQuery(split[0], String.format(JestSearchEnum.LAST.getValue(), subWildcardLength(setSubDiyFilter(split[1], boolQuery), jestProperties.getWildcardSize())));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 判断子查询-
    public String setSubDiyFilter(String value, BoolQueryBuilder boolQuery) {
        if (value.contains("(") && value.endsWith(")")) {
            String[] split = value.split("\\(");
            String subDiy = EncodeUtils.urlDecode(split[1].substring(0, split[1].length() - 1));
            if (subDiy.startsWith("<And>")) {
                subDiy = subDiy.replace("<And>", "");
                boolQuery.must(setSubDiyFilter(subDiy));
            }
            if (subDiy.startsWith("<Or>")) {
                subDiy = subDiy.replace("<Or>", "");
                boolQuery.should(setSubDiyFilter(subDiy));
            }
            if (subDiy.startsWith("<Not>")) {
                subDiy = subDiy.replace("<Not>", "");
                boolQuery.mustNot(setSubDiyFilter(subDiy));
            }
            return split[0];
        } else {
            return value;
        }
    }

    public QueryBuilder setSubDiyFilter(String subDiy) {
        BoolQueryBuilder subBoolQuery = QueryBuilders.boolQuery();
        getDiyFields(subDiy, subBoolQuery);
        return subBoolQuery;
    }

    /**
     * 生成date_histogram
     *
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder dateHistogram(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        DateHistogramAggregationBuilder dateHistogram = AggregationBuilders.dateHistogram(name);
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            dateHistogram.script(script);
        } else {
            dateHistogram.field(fieldName);
            dateHistogram.dateHistogramInterval(getHistogramInterval(annotation));
            if (StringUtil.isNotBlank(annotation.dateFormat())) {
                dateHistogram.format(annotation.dateFormat());
            }
        }
        dateHistogram.order(getBucketOrder(annotation));
        return dateHistogram;
    }

    /**
     * date_histogram获取间隔函数
     *
     * @param annotation
     * @return org.elasticsearch.search.aggregations.bucket.histogram.DateHistogramInterval
     */
    public DateHistogramInterval getHistogramInterval(JestAggregationsBuckets annotation) {
        if (NumeralUtils.greater(annotation.dateIntervalDiy(), 0)) {
            switch (annotation.dateInterval()) {
                case YEAR:
                    return new DateHistogramInterval(annotation.dateIntervalDiy() + "y");
                case QUARTER:
                    return new DateHistogramInterval(annotation.dateIntervalDiy() + "q");
                case MONTH:
                    return new DateHistogramInterval(annotation.dateIntervalDiy() + "M");
                case WEEK:
                    return DateHistogramInterval.weeks(annotation.dateIntervalDiy());
                case DAY:
                    return DateHistogramInterval.days(annotation.dateIntervalDiy());
                case HOUR:
                    return DateHistogramInterval.hours(annotation.dateIntervalDiy());
                case MINUTE:
                    return DateHistogramInterval.minutes(annotation.dateIntervalDiy());
                default:
                    return DateHistogramInterval.seconds(annotation.dateIntervalDiy());
            }
        }
        return annotation.dateInterval().getInterval();
    }

    /**
     * 生成cardinality
     *
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder cardinality(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        CardinalityAggregationBuilder cardinality = AggregationBuilders.cardinality(name);
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            cardinality.script(script);
        } else {
            cardinality.field(fieldName);
        }
        return cardinality;
    }

    /**
     * 生成geo_bounds
     *
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder geoBounds(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        GeoBoundsAggregationBuilder geoBounds = AggregationBuilders.geoBounds(name);
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            geoBounds.script(script);
        } else {
            geoBounds.field(fieldName);
        }
        return geoBounds;
    }

    /**
     * 生成geo_centroid
     *
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder geoCentroid(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        GeoCentroidAggregationBuilder geoCentroid = AggregationBuilders.geoCentroid(name);
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            geoCentroid.script(script);
        } else {
            geoCentroid.field(fieldName);
        }
        return geoCentroid;
    }

    /**
     * 生成geohash_grid
     *
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder geohashGrid(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        GeoGridAggregationBuilder geohashGrid = AggregationBuilders.geohashGrid(name);
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            geohashGrid.script(script);
        } else {
            geohashGrid.field(fieldName);
        }
        geohashGrid.size(annotation.termsSize());
        return geohashGrid;
    }

    /**
     * 生成histogram
     *
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder histogram(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        HistogramAggregationBuilder histogram = AggregationBuilders.histogram(name);
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            histogram.script(script);
        } else {
            histogram.field(fieldName);
        }
        histogram.order(getBucketOrder(annotation));
        return histogram;
    }

    /**
     * 生成ip_range
     *
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder ipRange(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        IpRangeAggregationBuilder ipRange = AggregationBuilders.ipRange(name);
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            ipRange.script(script);
        } else {
            ipRange.field(fieldName);
        }
        return ipRange;
    }

    /**
     * 生成median_absolute_deviation
     *
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder medianAbsoluteDeviation(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        MedianAbsoluteDeviationAggregationBuilder medianAbsoluteDeviation = AggregationBuilders.medianAbsoluteDeviation(name);
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            medianAbsoluteDeviation.script(script);
        } else {
            medianAbsoluteDeviation.field(fieldName);
        }
        return medianAbsoluteDeviation;
    }

    /**
     * 生成missing
     *
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder missing(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        MissingAggregationBuilder missing = AggregationBuilders.missing(name);
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            missing.script(script);
        } else {
            missing.field(fieldName);
        }
        return missing;
    }

    /**
     * 生成percentiles
     *
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder percentiles(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        PercentilesAggregationBuilder percentiles = AggregationBuilders.percentiles(name);
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            percentiles.script(script);
        } else {
            percentiles.field(fieldName);
        }
        return percentiles;
    }

    /**
     * 生成significant_terms
     *
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder significantTerms(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        SignificantTermsAggregationBuilder significantTerms = AggregationBuilders.significantTerms(name);
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            significantTerms.script(script);
        } else {
            significantTerms.field(fieldName);
        }
        significantTerms.size(annotation.termsSize());
        return significantTerms;
    }

    /**
     * 生成extended_stats
     *
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder extendedStats(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        ExtendedStatsAggregationBuilder extendedStats = AggregationBuilders.extendedStats(name);
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            extendedStats.script(script);
        } else {
            extendedStats.field(fieldName);
        }
        return extendedStats;
    }

    /**
     * 生成diversified_sampler
     *
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder diversifiedSampler(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        DiversifiedAggregationBuilder diversifiedSampler = AggregationBuilders.diversifiedSampler(name);
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            diversifiedSampler.script(script);
        } else {
            diversifiedSampler.field(fieldName);
        }
        return diversifiedSampler;
    }

    /**
     * 生成bucket_script
     *
     * @param annotation
     * @param name
     * @return
     */
    public BucketScriptPipelineAggregationBuilder bucketScript(JestAggregationsBuckets annotation, String name, Field field, Object param) {
        Script script = scriptAggregation(annotation.script(), field, param);
        JestAggrBucketScriptPath[] jestAggrBucketScriptPaths = annotation.bucketsPath();
        Map<String, String> scriptPath = new HashMap<>();
        for (JestAggrBucketScriptPath jestAggrBucketScriptPath : jestAggrBucketScriptPaths) {
            scriptPath.put(jestAggrBucketScriptPath.key(), jestAggrBucketScriptPath.value());
        }
        return PipelineAggregatorBuilders.bucketScript(name, scriptPath, script);
    }

    /**
     * 分页聚合函数
     *
     * @param aggregationBuilder
     * @param field
     */
    public void aggregationsPageable(AggregationBuilder aggregationBuilder, Field field, Object param) {
        try {
            JestAggregationsBucketsPageable annotationPageable = field.getAnnotation(JestAggregationsBucketsPageable.class);
            BucketSortPipelineAggregationBuilder bucketSortPipelineAggregationBuilder = null;
            String value = annotationPageable.value();
            value = StringUtil.isNotBlank(value) ? value : "my_page_sort";
            if (annotationPageable.fieldName().length > 0) {
                List<FieldSortBuilder> fieldSorts = new ArrayList<>();
                for (String sortName : annotationPageable.fieldName()) {
                    fieldSorts.add(new FieldSortBuilder(sortName).order(annotationPageable.isAsc() ? SortOrder.ASC : SortOrder.DESC));
                }
                bucketSortPipelineAggregationBuilder = new BucketSortPipelineAggregationBuilder(value, fieldSorts);
            }
            if (annotationPageable.page()) {
                if (bucketSortPipelineAggregationBuilder == null) {
                    bucketSortPipelineAggregationBuilder = new BucketSortPipelineAggregationBuilder(value, null);
                }
                field.setAccessible(true);
                int page = (int) field.get(param);
                Class<?> aClass = param.getClass();
                Field sizeField = BeanUtils.getField(aClass, annotationPageable.sizeFieldName());
                sizeField.setAccessible(true);
                int size = (int) sizeField.get(param);
                bucketSortPipelineAggregationBuilder.from(PageUtils.nativePage(page, size)).size(size);
            }
            if (bucketSortPipelineAggregationBuilder != null) {
                aggregationBuilder.subAggregation(bucketSortPipelineAggregationBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计本次查询总页数
     */
    public int countTotalPages(long totalSizes, int sizes) {
        if (NumeralUtils.equals(sizes, 0)) {
            return 0;
        }
        if (totalSizes % sizes != 0) {
            return (int) (totalSizes / sizes + 1);
        } else {
            return (int) (totalSizes / sizes);
        }
    }

    /**
     * 是否替换TermsAggregationBuilder为子聚合分页
     *
     * @param field
     * @param param
     * @param searchSourceBuilder
     * @return
     */
    public boolean getPageAggregationsBucket(Field field, Object param, SearchSourceBuilder searchSourceBuilder) {
        JestAggregationsBuckets annotation = field.getAnnotation(JestAggregationsBuckets.class);
        if (annotation.isSubAggs()) {
            TermsAggregationBuilder termsAggregationBuilder = AggregationBuilders.terms(StringUtil.isNotBlank(annotation.value()) ? annotation.value() : field.getName());
            CardinalityAggregationBuilder cardinalityAggregationBuilder = AggregationBuilders.cardinality("total_size");
            if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
                Script script = scriptAggregation(annotation.script(), field, param);
                termsAggregationBuilder.script(script);
                termsAggregationBuilder.size(annotation.termsSize());
                cardinalityAggregationBuilder.script(script);
            } else {
                String fieldName = annotation.fieldName();
                if (StringUtil.isBlank(fieldName)) {
                    fieldName = field.getName();
                }
                termsAggregationBuilder.field(fieldName).size(1);
                cardinalityAggregationBuilder.field(fieldName);
            }
            searchSourceBuilder.aggregation(termsAggregationBuilder);
            searchSourceBuilder.aggregation(cardinalityAggregationBuilder);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取分页Size
     *
     * @param field
     * @param param
     * @return int
     */
    public int getPageSize(Field field, Object param, Class<?> clazz) {
        try {
            JestAggregationsBucketsPageable annotation = field.getAnnotation(JestAggregationsBucketsPageable.class);
            if (!annotation.page()) {
                return 20;
            }
            field.setAccessible(true);
            Field sizeFieldName = BeanUtils.getField(clazz, annotation.sizeFieldName());
            sizeFieldName.setAccessible(true);
            return (int) sizeFieldName.get(param);
        } catch (Exception e) {
            e.printStackTrace();
            return 20;
        }
    }

    /**
     * 截取查询内容
     *
     * @param keyword 查询内容
     * @return String
     */
    public static String subWildcardLength(String keyword, int wildcardSize) {
        if (NumeralUtils.greater(wildcardSize, -1)) {
            return StringUtil.subStringByByte(keyword, 0, wildcardSize);
        } else {
            return keyword;
        }
    }

    /**
     * 生成聚合器名称
     *
     * @param clazz
     * @param <T>
     * @return java.lang.String
     */
    public <T> String getAggrName(Class<T> clazz) {
        String name;
        if (clazz.isAnnotationPresent(JestAggregationsBuckets.class)) {
            JestAggregationsBuckets annotation = clazz.getAnnotation(JestAggregationsBuckets.class);
            name = StringUtil.isNotBlank(annotation.value()) ? annotation.value() : clazz.getSimpleName();
        } else {
            name = clazz.getSimpleName();
        }
        return StringUtil.toLowerCaseFirstOne(name);
    }
}
