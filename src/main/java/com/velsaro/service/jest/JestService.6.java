package com.velsaro.service.jest;
import com.velsaro.service.annotation.jest.JestAggregationsBuckets;
import com.velsaro.service.annotation.jest.JestAggregationsBucketsPageable;
import com.velsaro.service.annotation.jest.JestAggregationsBucketsScript;
import com.velsaro.service.annotation.jest.JestManyTermField;
import com.velsaro.service.jest.enumeration.JestAggsTopHitsSourceTypeEnum;
import com.velsaro.service.jest.enumeration.JestAggsTypeEnum;
import com.velsaro.service.jest.enumeration.JestAggsValueTypeEnum;
import com.velsaro.service.jest.enumeration.JestRelationalOperatorsEnum;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.utils.ArrayUtils;
import com.velsaro.tool.utils.BeanUtils;
import com.velsaro.tool.utils.NumeralUtils;
import com.velsaro.tool.utils.ObjectUtils;
import com.velsaro.tool.utils.PageUtils;
import com.velsaro.tool.utils.StringUtil;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.QueryStringQueryBuilder;
import org.elasticsearch.index.query.TermQueryBuilder;
import org.elasticsearch.script.Script;
import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.BucketOrder;
import org.elasticsearch.search.aggregations.bucket.range.DateRangeAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.terms.TermsAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.avg.AvgAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.max.MaxAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.min.MinAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.scripted.ScriptedMetricAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.stats.StatsAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.sum.SumAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.tophits.TopHitsAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.valuecount.ValueCountAggregationBuilder;
import org.elasticsearch.search.aggregations.pipeline.bucketscript.BucketScriptPipelineAggregationBuilder;
import org.elasticsearch.search.sort.SortBuilder;

/**
* elasticsearch service公共构造类
*/
public class JestService {


    /**
     * 详见  {@link com.velsaro.service.annotation.jest.JestManyTermField}
     * @param annotation
     * @param boolQueryBuilder
     * @param field
     * @param fieldName
     * @param value
     */
    public void equals(JestManyTermField annotation, BoolQueryBuilder boolQueryBuilder, Field field, String fieldName, Object value){
        if (field.getType().equals(List.class) || field.getType().equals(Set.class)) {
            QueryBuilder queryBuilder = newTermsQuery(fieldName, value);
            if(ObjectUtils.isNotEmpty(queryBuilder)){
                setQueryBuilder(boolQueryBuilder, queryBuilder, annotation.value());
            }
        } else {
            boolean isAnalyzer = annotation.isAnalyzer();
            if (isAnalyzer){
                QueryStringQueryBuilder queryStringQueryBuilder = QueryBuilders.queryStringQuery(value.toString());
                if (!annotation.isFullText()) {
                    String[] analyzerFields = annotation.analyzerFields();
                    if (analyzerFields.length > 0){
                        Map<String, Float> fields = new LinkedHashMap<>();
                        for (int i = 0; i < analyzerFields.length; i++) {
                            fields.put(analyzerFields[i], (float)i);
                        }
                        queryStringQueryBuilder.fields(fields);
                    }else{
                        queryStringQueryBuilder.defaultField(fieldName);
                    }
                }
                if(StringUtil.isNotBlank(annotation.analyzer())){
                    queryStringQueryBuilder.analyzer(annotation.analyzer());
                }
                setQueryBuilder(boolQueryBuilder, queryStringQueryBuilder, annotation.value());
            }else{
                TermQueryBuilder termQueryBuilder = QueryBuilders.termQuery(fieldName, value);
                setQueryBuilder(boolQueryBuilder, termQueryBuilder, annotation.value());
            }
        }
    }

    /**
     * 添加到boolQuery
     * @param boolQueryBuilder
     * @param queryBuilder
     * @param relation
     */
    public void setQueryBuilder(BoolQueryBuilder boolQueryBuilder, QueryBuilder queryBuilder, JestRelationalOperatorsEnum relation) {
        if(ObjectUtils.isNotNull(boolQueryBuilder) && ObjectUtils.isNotNull(queryBuilder)){
            switch(relation){
                case AND:
                    boolQueryBuilder.must(queryBuilder);
                    break;
                case OR:
                    boolQueryBuilder.should(queryBuilder);
                    break;
                default:
                    boolQueryBuilder.mustNot(queryBuilder);
                    break;
            }
        }
    }

    /**
     * 递归构建子聚合，主聚合时附加分页
     * @param aggregationBuilder
     * @param isSubAggs
     * @param field
     * @param param
     * @param fields
     * @param isMaster
     */
    public void subAggregationPageable(AggregationBuilder aggregationBuilder, boolean isSubAggs, Field field, Object param, Field[] fields, boolean isMaster){
        try {
            if(isSubAggs){
                Class<?> subClass = field.getType();
                Field[] declaredFields = subClass.getDeclaredFields();
                if(ArrayUtils.isNotEmpty(declaredFields)){
                    for(Field declaredField : declaredFields){
                        AggregationBuilder currTermsAggregationBuilder = null;
                        Object subObj = null;
                        JestAggregationsBuckets subAnnotation = null;
                        if(declaredField.isAnnotationPresent(JestAggregationsBuckets.class)){
                            subAnnotation = declaredField.getAnnotation(JestAggregationsBuckets.class);
                            if(subAnnotation.isParentValue()){
                                continue;
                            }
                            field.setAccessible(true);
                            subObj = ObjectUtils.isNotEmpty(param) ? field.get(param) : null;
                            if(subAnnotation.type().equals(JestAggsTypeEnum.BUCKET_SCRIPT)){
                                BucketScriptPipelineAggregationBuilder pipelineAggregationBuilder = aggregationScript(subAnnotation, declaredField, subObj);
                                aggregationBuilder.subAggregation(pipelineAggregationBuilder);
                            }else{
                                currTermsAggregationBuilder = aggregation(subAnnotation, declaredField, subObj);
                                aggregationBuilder.subAggregation(currTermsAggregationBuilder);
                            }

                        }
                        if(ObjectUtils.isNotEmpty(subAnnotation)){
                            subAggregationPageable(subAnnotation.isNextAggs() && ObjectUtils.isNotEmpty(currTermsAggregationBuilder) ? currTermsAggregationBuilder : aggregationBuilder, subAnnotation.isSubAggs(), declaredField, subObj, fields, false);
                        }
                    }
                }
                if(isMaster){
                    for(Field fieldPage : fields){
                        if(fieldPage.isAnnotationPresent(JestAggregationsBucketsPageable.class)){
                            aggregationsPageable(aggregationBuilder, fieldPage, param);
                            break;
                        }
                    }

                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 聚合构造 {@link Terms}， {@link Sum}， {@link Avg}， {@link ValueCount}， {@link Max}， {@link Min}， {@link Stats}
     * {@link DateRangeAggregationBuilder}，{@link FilterAggregationBuilder}
     * @param annotation
     * @param field
     * @param param
     * @return
     */
    public AggregationBuilder aggregation(JestAggregationsBuckets annotation, Field field, Object param){
        String name = StringUtil.isNotBlank(annotation.value()) ? annotation.value() : field.getName();
        String fieldName = StringUtil.isNotBlank(annotation.fieldName()) ? annotation.fieldName() : field.getName();

        switch (annotation.type()){
            case TERMS:
                return terms(annotation, name, fieldName, field, param);
            case SUM:
                return sum(annotation, name, fieldName, field, param);
            case AVG:
                return avg(annotation, name, fieldName, field, param);
            case COUNT:
                return count(annotation, name, fieldName, field, param);
            case MAX:
                return max(annotation, name, fieldName, field, param);
            case MIN:
                return min(annotation, name, fieldName, field, param);
            case RANGE:
                return range(annotation, name, fieldName, field, param);
            case STATS:
                return stats(annotation, name, fieldName, field, param);
            case FILTER:
                return filter(annotation, name, fieldName, field, param);
            case DATE_HISTOGRAM:
                return dateHistogram(annotation, name, fieldName, field, param);
            case CARDINALITY:
                return cardinality(annotation, name, fieldName, field, param);
            case GEO_BOUNDS:
                return geoBounds(annotation, name, fieldName, field, param);
            case GEO_CENTROID:
                return geoCentroid(annotation, name, fieldName, field, param);
            case GEOHASH_GRID:
                return geohashGrid(annotation, name, fieldName, field, param);
            case GLOBAL:
                return AggregationBuilders.global(name);
            case HISTOGRAM:
                return histogram(annotation, name, fieldName, field, param);
            case IP_RANGE:
                return ipRange(annotation, name, fieldName, field, param);
            case MEDIAN_ABSOLUTE_DEVIATION:
                return medianAbsoluteDeviation(annotation, name, fieldName, field, param);
            case MISSING:
                return missing(annotation, name, fieldName, field, param);
            case PERCENTILES:
                return percentiles(annotation, name, fieldName, field, param);
            case REVERSE_NESTED:
                return AggregationBuilders.reverseNested(name);
            case SAMPLER:
                return AggregationBuilders.sampler(name);
            case SCRIPTED_METRIC:
                return scriptedMetric(annotation, name, param);
            case SIGNIFICANT_TERMS:
                return significantTerms(annotation, name, fieldName, field, param);
            case TOP_HITS:
                return topHits(annotation, name, field.getType());
            case EXTENDED_STATS:
                return extendedStats(annotation, name, fieldName, field, param);
            case DIVERSIFIED_SAMPLER:
                return diversifiedSampler(annotation, name, fieldName, field, param);
        }
        return null;
    }

    /**
     * 构建桶管道脚本
     * @param annotation
     * @param field
     * @param param
     * @return
     */
    public BucketScriptPipelineAggregationBuilder aggregationScript(JestAggregationsBuckets annotation, Field field, Object param){
        String name = StringUtil.isNotBlank(annotation.value()) ? annotation.value() : field.getName();

        return bucketScript(annotation, name, field, param);
    }

    /**
     * 解析脚本 {@link JestAggregationsBucketsScript}，可自行指定脚本内容，也可使用属性值作为脚本接收
     * @param scriptAnnotation
     * @param field
     * @param param
     * @return
     */
    public Script scriptAggregation(JestAggregationsBucketsScript scriptAnnotation, Field field, Object param) {
        try {
            if (StringUtil.isNotBlank(scriptAnnotation.value())) {
                return new Script(scriptAnnotation.type(), "", scriptAnnotation.value(), new HashMap<>());
            }
            field.setAccessible(true);
            Object value = field.get(param);
            return new Script(scriptAnnotation.type(), "", value + "", new HashMap<>());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new CustomException(e.getMessage());
        }
    }

    /**
     * top_hits聚合。 {@link JestAggsTopHitsSourceTypeEnum}
     * @param annotation
     * @param name
     * @param clazz
     * @return
     */
    public TopHitsAggregationBuilder topHits(JestAggregationsBuckets annotation, String name, Class<?> clazz){
        String[] include, exclude;
        if(JestAggsTopHitsSourceTypeEnum.CLASS.equals(annotation.topHitsSourceType())){
            include =  getIncludes(clazz);
            exclude = new String[0];
        }else if(JestAggsTopHitsSourceTypeEnum.DIY.equals(annotation.topHitsSourceType())){
            include = annotation.topHitsSourceInclude();
            exclude = annotation.topHitsSourceExclude();
        }else{
            include = new String[0];
            exclude = new String[0];
        }
        TopHitsAggregationBuilder topHitsAggregationBuilder = AggregationBuilders.topHits(name)
                .size(annotation.termsSize())
                .fetchSource(include, exclude);
        if(ArrayUtils.isNotEmpty(annotation.orderName())){
            List<SortBuilder<?>> sorts = new ArrayList<>();
            for(String order : annotation.orderName()){
                sorts.add(newFieldSortBuilder(order));
            }
            topHitsAggregationBuilder.sorts(sorts);
        }
        return topHitsAggregationBuilder;
    }

    /**
     * 字段值组聚合。排序见 {@link #getBucketOrder(JestAggregationsBuckets)}
     * @param annotation
     * @param name
     * @param fieldName
     * @param field
     * @param param
     * @return
     */
    public AggregationBuilder terms(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {

        TermsAggregationBuilder terms = AggregationBuilders.terms(name);
        if(annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)){
            Script script = scriptAggregation(annotation.script(), field, param);
            terms.script(script);
        }else{
            terms.field(fieldName);
        }
        terms.size(annotation.termsSize());
        terms.order(getBucketOrder(annotation));
        return terms;
    }

    /**
     * 获取所有的order，取出对象的升降序，如果orderName为空或者解析出的data为空那么升降序以 order 字段为准
     *
     * 例如 orderName={"aa,asc", "creatDate,desc"}
     * @param annotation
     * @return
     */
    public BucketOrder getBucketOrder(JestAggregationsBuckets annotation){
        if(ArrayUtils.isNotEmpty(annotation.orderName())){
            List<BucketOrder> bucketOrders = new ArrayList<>();
            for(String orderName : annotation.orderName()){
                if(StringUtil.isNotBlank(orderName)){
                    if(orderName.contains(",")){
                        String[] orders = orderName.split(",");
                        bucketOrders.add(BucketOrder.aggregation(orders[0], PageUtils.isAsc(orders)));
                    }else{
                        bucketOrders.add(BucketOrder.aggregation(orderName, true));
                    }

                }
            }
            if(ArrayUtils.isNotEmpty(bucketOrders)){
                return BucketOrder.compound(bucketOrders);
            }
        }
        return BucketOrder.compound(annotation.order().getOrders());
    }

    /**
     * {@link Sum}
     * @param annotation
     * @param name
     * @param fieldName
     * @param field
     * @param param
     * @return
     */
    public AggregationBuilder sum(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        SumAggregationBuilder sum = AggregationBuilders.sum(name);
        if(annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)){
            Script script = scriptAggregation(annotation.script(), field, param);
            sum.script(script);
        }else{
            sum.field(fieldName);
        }
        return sum;
    }

    /**
     * {@link Avg}
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder avg(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        AvgAggregationBuilder avg = AggregationBuilders.avg(name);
        if(annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)){
            Script script = scriptAggregation(annotation.script(), field, param);
            avg.script(script);
        }else{
            avg.field(fieldName);
        }
        return avg;
    }

    /**
     * {@link ValueCount}
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder count(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        ValueCountAggregationBuilder count = AggregationBuilders.count(name);
        if(annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)){
            Script script = scriptAggregation(annotation.script(), field, param);
            count.script(script);
        }else{
            count.field(fieldName);
        }
        return count;
    }

    /**
     * {@link Max}
     * @param annotation
     * @param name
     * @param fieldName
     * @param field
     * @param param
     * @return
     */
    public AggregationBuilder max(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        MaxAggregationBuilder max = AggregationBuilders.max(name);
        if(annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)){
            Script script = scriptAggregation(annotation.script(), field, param);
            max.script(script);
        }else{
            max.field(fieldName);
        }
        return max;
    }

    /**
     * {@link Min}
     * @param annotation
     * @param name
     * @param fieldName
     * @param field
     * @param param
     * @return
     */
    public AggregationBuilder min(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        MinAggregationBuilder min = AggregationBuilders.min(name);
        if(annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)){
            Script script = scriptAggregation(annotation.script(), field, param);
            min.script(script);
        }else{
            min.field(fieldName);
        }
        return min;
    }

    /**
     * {@link AggregationBuilders#dateRange}
     * @param annotation
     * @param name
     * @param fieldName
     * @param field
     * @param param
     * @return
     */
    public AggregationBuilder range(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param){
        DateRangeAggregationBuilder range = AggregationBuilders.dateRange(name);
        if(annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)){
            Script script = scriptAggregation(annotation.script(), field, param);
            range.script(script);
            return range;
        }else{
            range.field(fieldName);
        }
        Object from = annotation.isRangeFieldName() ? BeanUtils.getFieldValue(param, annotation.from()) : annotation.from();
        Object to = annotation.isRangeFieldName() ? BeanUtils.getFieldValue(param, annotation.to()) : annotation.to();
        if(ObjectUtils.isNotEmpty(from) && ObjectUtils.isNotEmpty(to)){
            range.addRange(from.toString(), to.toString());
            return range;
        }else if(ObjectUtils.isNotEmpty(from)){
            range.addUnboundedFrom(from.toString());
            return range;
        }else if(ObjectUtils.isNotEmpty(to)){
            range.addUnboundedTo(to.toString());
            return range;
        }
        return range;
    }

    /**
     * {@link Stats}
     * @param annotation
     * @param name
     * @param fieldName
     * @return
     */
    public AggregationBuilder stats(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        StatsAggregationBuilder stats = AggregationBuilders.stats(name);
        if(annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)){
            Script script = scriptAggregation(annotation.script(), field, param);
            stats.script(script);
        }else{
            stats.field(fieldName);
        }
        return stats;
    }

    /**
     * 获取带条件的过滤查询语句
     * @param isFilterFieldName 为true时filters[0]为参数对象的属性名
     * @param filters
     * @param fieldName
     * @param param
     * @return
     */
    public QueryBuilder getFilterQueryBuilderIn(boolean isFilterFieldName,String[] filters, String fieldName, Object param) {
        if(isFilterFieldName){
            Field fieldFilter = BeanUtils.getField(param.getClass(), filters[0]);
            fieldFilter.setAccessible(true);
            try {
                Object value = fieldFilter.get(param);
                if(BeanUtils.equals(fieldFilter, List.class)){
                    return QueryBuilders.termsQuery(fieldName, (Object[]) ArrayUtils.listToArray((List) value, Object.class));
                }else{
                    return QueryBuilders.termsQuery(fieldName, new Object[]{value});
                }
            } catch (IllegalAccessException e) {
                return null;
            }
        }else{
            return QueryBuilders.termsQuery(fieldName,filters);
        }
    }

    /**
     * {@link ScriptedMetric}
     * @param annotation
     * @param name
     * @param param
     * @return
     */
    public AggregationBuilder scriptedMetric(JestAggregationsBuckets annotation, String name, Object param){
        ScriptedMetricAggregationBuilder scriptedMetric = AggregationBuilders.scriptedMetric(name);
        if(StringUtil.isNotBlank(annotation.scriptedMetricFieldName())){
            String scriptedMetricFieldName = annotation.scriptedMetricFieldName().trim();
            Object fieldValue = BeanUtils.getFieldValue(param, scriptedMetricFieldName);
            if(ObjectUtils.isNotEmpty(fieldValue)){
                String[] split = fieldValue.toString().split(",");
                for(String script : split){
                    if(script.startsWith("initScript=")){
                        scriptedMetric.initScript(new Script(script.substring("initScript=".length())));
                    }
                    if(script.startsWith("mapScript=")){
                        scriptedMetric.mapScript(new Script(script.substring("mapScript=".length())));
                    }
                    if(script.startsWith("combineScript=")){
                        scriptedMetric.combineScript(new Script(script.substring("combineScript=".length())));
                    }
                    if(script.startsWith("reduceScript=")){
                        scriptedMetric.reduceScript(new Script(script.substring("reduceScript=".length())));
                    }
                }
            }
        }else{
            scriptedMetric.initScript(new Script(annotation.initScript()));
            scriptedMetric.mapScript(new Script(annotation.mapScript()));
            scriptedMetric.combineScript(new Script(annotation.combineScript()));
            scriptedMetric.reduceScript(new Script(annotation.reduceScript()));
        }
        return scriptedMetric;
    }

    /**
     * {@link JestAggsFilterTypeEnum}
     * {@link Filter}
     * @param annotation
     * @param name
     * @param fieldName
     * @param field
     * @param param
     * @return
     */
    public AggregationBuilder filter(JestAggregationsBuckets annotation, String name, String fieldName, Field field, Object param) {
        switch(annotation.filterType()){
            case IN:
                if (NumeralUtils.greater(annotation.filter().length, 0)){
                    QueryBuilder queryBuilder = getFilterQueryBuilderIn(annotation.isFilterFieldName(), annotation.filter(), fieldName, param);
                    if (ObjectUtils.isNotEmpty(queryBuilder)) {
                        return AggregationBuilders.filter(name, queryBuilder);
                    }
                }
                break;
            case NOT_IN:
                if(NumeralUtils.greater(annotation.filter().length, 0)){
                    QueryBuilder queryBuilderIn = getFilterQueryBuilderIn(annotation.isFilterFieldName(),annotation.filter(), fieldName, param);
                    if (ObjectUtils.isNotEmpty(queryBuilderIn)) {
                        return AggregationBuilders.filter(name, QueryBuilders.boolQuery().mustNot(queryBuilderIn));
                    }
                }
                break;
            case EXISTS:
                return AggregationBuilders.filter(name, QueryBuilders.existsQuery(fieldName));
            case NOT_EXISTS:
                return AggregationBuilders.filter(name, QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery(fieldName)));
            case DIY:
                if(StringUtil.isNotBlank(annotation.diyFilterFieldName())){
                    String diyFieldValue = getDiyFieldValue(param, field, annotation.diyFilterFieldName());

                    BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
                    setBoolQueryBuilder(diyFieldValue, boolQuery);
                    return AggregationBuilders.filter(name, boolQuery);

                }else if(NumeralUtils.greater(annotation.filter().length, 0)){
                    BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
                    for(String filter : annotation.filter()){
                        setBoolQueryBuilder(filter, boolQuery);
                    }
                    return AggregationBuilders.filter(name, boolQuery);
                }
                break;
            default:
                if(NumeralUtils.greater(annotation.filter().length, 0)){
                    Script script = new Script(annotation.filter()[0]);
                    return AggregationBuilders.filter(name, QueryBuilders.scriptQuery(script));
                }else{
                    break;
                }
        }
        throw new CustomException("聚合过滤器条件错误");
    }

    public void setBoolQueryBuilder(String filter, BoolQueryBuilder boolQuery) {
        String[] splits = filter.split(";");
        for(String split : splits){
            getDiyFields(split, boolQuery);
        }
    }

    /**
     * 查找3层对象获取其中的属性值
     * @param param
     * @param field
     * @param diyFilterFieldName
     * @return
     */
    public String getDiyFieldValue(Object param, Field field, String diyFilterFieldName) {
        if(diyFilterFieldName.contains(".")){
            if(diyFilterFieldName.startsWith("this.")){
                diyFilterFieldName = diyFilterFieldName.substring("this.".length());
                Object subObj = BeanUtils.getFieldValue(param, field);
                return BeanUtils.getFieldValue(subObj, diyFilterFieldName).toString();
            }else{
                String[] split = diyFilterFieldName.split("\\.");
                Object subObj = BeanUtils.getFieldValue(param, split[0]);
                return BeanUtils.getFieldValue(subObj, split[1]).toString();
            }
        }else{
            return BeanUtils.getFieldValue(param, diyFilterFieldName).toString();
        }
    }

}
