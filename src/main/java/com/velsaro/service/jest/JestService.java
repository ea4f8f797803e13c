/*
 * Wraps a Jest client to write, read, count and aggregate Elasticsearch documents, taking the
 * index and type from the Spring Data Document annotation. Writes use Bulk requests cut into
 * chunks of jestProperties.getBatchSize(), or painless update-by-query bodies built from
 * @JestUpdate fields or from one field and value. Reads turn a field and value, or a query object
 * with @JestManyTermField fields, into a BoolQueryBuilder. That query is wrapped in a
 * SearchSourceBuilder with source filtering, sort and size, run through executeHits, and each
 * hit's _source is mapped with fastjson. Aggregation requests come from @JestAggregationsBuckets
 * fields, and responses are mapped back by reflection onto result classes whose field or class
 * names must equal the aggregation names. The only state is the client and the properties object;
 * overloads are chosen by the static types of the arguments.
 */
package com.velsaro.service.jest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsaro.service.annotation.jest.JestAggrBucketScriptPath;
import com.velsaro.service.annotation.jest.JestAggrFieldCount;
import com.velsaro.service.annotation.jest.JestAggregationsBuckets;
import com.velsaro.service.annotation.jest.JestAggregationsBucketsPageable;
import com.velsaro.service.annotation.jest.JestAggregationsBucketsScript;
import com.velsaro.service.annotation.jest.JestManyTermField;
import com.velsaro.service.annotation.jest.JestScriptQuery;
import com.velsaro.service.annotation.jest.JestTopHitsResult;
import com.velsaro.service.annotation.jest.JestUpdate;
import com.velsaro.service.constant.StarterConstants;
import com.velsaro.service.jest.enumeration.JestAggsTopHitsSourceTypeEnum;
import com.velsaro.service.jest.enumeration.JestAggsTypeEnum;
import com.velsaro.service.jest.enumeration.JestAggsValueTypeEnum;
import com.velsaro.service.jest.enumeration.JestRelationalOperatorsEnum;
import com.velsaro.service.jest.enumeration.JestSearchEnum;
import com.velsaro.service.jest.enumeration.JestTopHitsResultTypeEnum;
import com.velsaro.service.jest.vo.FieldAggrCountVO;
import com.velsaro.service.utils.StarterUtils;
import com.velsaro.tool.bean.dto.ListSortDTO;
import com.velsaro.tool.bean.enumeration.MsgStatusEnum;
import com.velsaro.tool.bean.vo.PageInfoVO;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.utils.ArrayUtils;
import com.velsaro.tool.utils.AtomicUtils;
import com.velsaro.tool.utils.BeanUtils;
import com.velsaro.tool.utils.DoubleUtils;
import com.velsaro.tool.utils.EncodeUtils;
import com.velsaro.tool.utils.IoUtils;
import com.velsaro.tool.utils.JsonUtils;
import com.velsaro.tool.utils.NumeralUtils;
import com.velsaro.tool.utils.ObjectUtils;
import com.velsaro.tool.utils.PageUtils;
import com.velsaro.tool.utils.StringUtil;
import com.velsaro.tool.utils.ZonedDateTimeUtils;
import io.searchbox.action.Action;
import io.searchbox.client.JestClient;
import io.searchbox.client.JestClientFactory;
import io.searchbox.client.JestResultHandler;
import io.searchbox.client.config.HttpClientConfig;
import io.searchbox.core.Bulk;
import io.searchbox.core.BulkResult;
import io.searchbox.core.Count;
import io.searchbox.core.Delete;
import io.searchbox.core.Index;
import io.searchbox.core.Search;
import io.searchbox.core.SearchResult;
import io.searchbox.core.UpdateByQuery;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.IdsQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.QueryStringQueryBuilder;
import org.elasticsearch.index.query.RangeQueryBuilder;
import org.elasticsearch.index.query.ScriptQueryBuilder;
import org.elasticsearch.index.query.TermQueryBuilder;
import org.elasticsearch.index.query.TermsQueryBuilder;
import org.elasticsearch.script.Script;
import org.elasticsearch.script.ScriptType;
import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.BucketOrder;
import org.elasticsearch.search.aggregations.bucket.geogrid.GeoGridAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.histogram.DateHistogramAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.histogram.DateHistogramInterval;
import org.elasticsearch.search.aggregations.bucket.histogram.HistogramAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.missing.MissingAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.range.DateRangeAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.range.IpRangeAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.sampler.DiversifiedAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.significant.SignificantTermsAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.terms.TermsAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.avg.AvgAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.cardinality.CardinalityAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.geobounds.GeoBoundsAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.geocentroid.GeoCentroidAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.mad.MedianAbsoluteDeviationAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.max.MaxAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.min.MinAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.percentiles.PercentilesAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.scripted.ScriptedMetricAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.stats.StatsAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.stats.extended.ExtendedStatsAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.sum.SumAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.tophits.TopHitsAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.valuecount.ValueCountAggregationBuilder;
import org.elasticsearch.search.aggregations.pipeline.PipelineAggregatorBuilders;
import org.elasticsearch.search.aggregations.pipeline.bucketscript.BucketScriptPipelineAggregationBuilder;
import org.elasticsearch.search.aggregations.pipeline.bucketsort.BucketSortPipelineAggregationBuilder;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.FieldSortBuilder;
import org.elasticsearch.search.sort.ScriptSortBuilder;
import org.elasticsearch.search.sort.SortBuilder;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.elasticsearch.annotations.Document;
import org.springframework.data.elasticsearch.core.query.NativeSearchQuery;
import org.springframework.data.elasticsearch.core.query.NativeSearchQueryBuilder;

/**
 * <p><b>JestService</b> 基于jest对 es 的增删改查service</p>
 *
 * Facade over index queries. Every overload ends in one that builds a SearchSourceBuilder through
 * newSearchSourceBuilder and runs it. Overloads taking Class<?> indexClazz resolve the index
 * through getIndexName first, while String indexName overloads use the name as given. An omitted
 * searchType is passed on as null. An omitted order becomes PageUtils.getDefaultOrder(). On no
 * match, the One variants return null, the Optional variants return Optional.empty(), and the List
 * variants return whatever list the query gives.
 *
 * Builds search clauses from annotated query objects and maps aggregation and topHits JSON onto
 * beans by reflection. Target classes need no-argument constructors.
 */
@SuppressWarnings({"unused"})
public class JestService {

    private final Logger log = LoggerFactory.getLogger(JestService.class);

    /** jest客户端 */
    private final JestClient jestClient;

    /** jest配置类 */
    private final JestProperties jestProperties;

    /**
     * <p><b>JestService</b> 构造函数</p>
     *
     * @param jestClient        JestClient
     * @param jestProperties    jest配置
     */
    public JestService(JestClient jestClient, JestProperties jestProperties) {
        // Both collaborators are stored as given. jestProperties is read again on every call for
        // wildcard size, batch size and the max_result_window default; nothing here caches those
        // values.
        this.jestClient = jestClient;
        this.jestProperties = jestProperties;
    }

    // --------------------------------- jest update ---------------------------------

    /**
     * <p><b>update</b> 修改，指定 id</p>
     *
     * @param ids   es主键 id 集合
     * @param data  修改的实体对象
     */
    public void update(List<Long> ids, Object data) {
        // The script comes from the @JestUpdate fields of data, and the index comes from data's
        // own class, so data must be a class that carries the Document annotation. An empty id
        // list produces no ids query, and updateAllImpl then sends nothing. The same happens when
        // no @JestUpdate field qualifies.
        updateAllImpl(ids, data, data.getClass());
    }

    /**
     * <p><b>update</b> 修改，指定 id</p>
     *
     * @param id    es主键id
     * @param data  修改的实体对象
     */
    public void update(Long id, Object data) {
        // The single id is wrapped in a list so it takes the same ids-query path as the list form,
        // including the conversion of Long ids to the strings the ids query needs.
        updateAllImpl(Lists.newArrayList(id), data, data.getClass());
    }

    /**
     * <p><b>update</b> 指定 id，根据属性值进行修改，字段为空时也修改</p>
     *
     * @param id            es主键 id
     * @param fieldName     属性名称
     * @param value         属性对应的值
     * @param indexClazz    索引Class
     */
    public void update(Long id, String fieldName, Object value, Class<?> indexClazz) {
        // isUpdateNull is passed as true, so a null value is written into the document as null
        // instead of the field being left untouched; newUpdateScript shows the script text this
        // gives.
        update(Lists.newArrayList(id), fieldName, value, true, indexClazz);
    }

    /**
     * <p><b>update</b> 指定 id，根据属性值进行修改，字段为空时也修改</p>
     *
     * @param ids           es主键 id 集合
     * @param fieldName     属性名称
     * @param value         属性对应的值
     * @param indexClazz    索引Class
     */
    public void update(List<Long> ids, String fieldName, Object value, Class<?> indexClazz) {
        update(ids, fieldName, value, true, indexClazz);
    }

    /**
     * <p><b>update</b> 指定 id，根据属性值进行修改</p>
     *
     * @param id            es主键 id
     * @param fieldName     属性名称
     * @param value         属性对应的值
     * @param isUpdateNull  字段为空时是否修改
     * @param indexClazz    索引Class
     */
    public void update(Long id, String fieldName, Object value, boolean isUpdateNull, Class<?> indexClazz) {
        update(Lists.newArrayList(id), fieldName, value, isUpdateNull, indexClazz);
    }

    /**
     * <p><b>update</b> 指定 id，根据属性值进行修改</p>
     *
     * @param ids           es主键 id 集合
     * @param fieldName     属性名称
     * @param value         属性对应的值
     * @param isUpdateNull  字段为空时是否修改
     * @param indexClazz    索引Class
     */
    public void update(List<Long> ids, String fieldName, Object value, boolean isUpdateNull, Class<?> indexClazz) {
        // newUpdateScript returns null for a blank fieldName, or for a null value when
        // isUpdateNull is false. updateAllImpl skips a null script, so such a call changes nothing
        // and raises nothing.
        JSONObject updateByQuery = newUpdateScript(fieldName, value, isUpdateNull);
        updateAllImpl(ids, updateByQuery, indexClazz);
    }

    /**
     * <p><b>update</b> 根据 key 修改此key的所有值，根据属性值进行修改，字段为空时也修改</p>
     *
     * @param queryFieldName    查询字段名称
     * @param queryValue        查询字段对应的值
     * @param fieldName         属性名称
     * @param value             属性对应的值
     * @param indexClazz        索引Class
     */
    public void update(String queryFieldName, Object queryValue, String fieldName, Object value, Class<?> indexClazz) {
        // A null search type makes the selection an exact term query, or a terms query when
        // queryValue is a collection, rather than a wildcard pattern.
        update(queryFieldName, queryValue, null, fieldName, value, true, indexClazz);
    }

    /**
     * <p><b>update</b> 根据 key 修改此key的所有值，搜索规则，根据属性值进行修改，字段为空时也修改</p>
     *
     * @param queryFieldName    查询字段名称
     * @param queryValue        查询字段对应的值
     * @param querySearchType   查询搜索规则
     * @param fieldName         属性名称
     * @param value             属性对应的值
     * @param indexClazz        索引Class
     */
    public void update(String queryFieldName, Object queryValue, JestSearchEnum querySearchType, String fieldName, Object value, Class<?> indexClazz) {
        update(queryFieldName, queryValue, querySearchType, fieldName, value, true, indexClazz);
    }

    /**
     * <p><b>update</b> 根据 key 修改此key的所有值，根据属性值进行修改</p>
     *
     * @param queryFieldName    查询字段名称
     * @param queryValue        查询字段对应的值
     * @param fieldName         属性名称
     * @param value             属性对应的值
     * @param isUpdateNull      字段为空时是否修改
     * @param indexClazz        索引Class
     */
    public void update(String queryFieldName, Object queryValue, String fieldName, Object value, boolean isUpdateNull, Class<?> indexClazz) {
        update(queryFieldName, queryValue, null, fieldName, value, isUpdateNull, indexClazz);
    }

    /**
     * <p><b>update</b> 根据 key 修改此key的所有值，搜索规则，根据属性值进行修改</p>
     *
     * @param queryFieldName    查询字段名称
     * @param queryValue        查询字段对应的值
     * @param querySearchType   查询搜索规则
     * @param fieldName         属性名称
     * @param value             属性对应的值
     * @param isUpdateNull      字段为空时是否修改
     * @param indexClazz        索引Class
     */
    public void update(String queryFieldName, Object queryValue, JestSearchEnum querySearchType, String fieldName, Object value, boolean isUpdateNull, Class<?> indexClazz) {
        JSONObject updateByQuery = newUpdateScript(fieldName, value, isUpdateNull);
        // The single-field getBoolQueryBuilder returns null for a blank queryFieldName or a null
        // queryValue. The update step ignores a null query, so no document is touched and no error
        // is raised. Logging is switched off for this build.
        BoolQueryBuilder boolQueryBuilder = getBoolQueryBuilder(queryFieldName, queryValue, querySearchType, false);
        updateAllImpl(boolQueryBuilder, updateByQuery, indexClazz);
    }

    /**
     * <p><b>update</b> 根据 key 修改此key的所有值</p>
     *
     * @param queryFieldName    查询字段名称
     * @param queryValue        查询字段对应的值
     * @param data              修改的实体对象
     */
    public void update(String queryFieldName, Object queryValue, Object data) {
        update(queryFieldName, queryValue, null, data);
    }

    /**
     * <p><b>update</b> 根据 key 修改此key的所有值，搜索规则</p>
     *
     * @param queryFieldName    查询字段名称
     * @param queryValue        查询字段对应的值
     * @param querySearchType   查询搜索规则
     * @param data              修改的实体对象
     */
    public void update(String queryFieldName, Object queryValue, JestSearchEnum querySearchType, Object data) {
        // Same selection path as the field-level form, but the script is assembled from data's
        // @JestUpdate fields and the index is read from data's class instead of a separate
        // indexClazz.
        BoolQueryBuilder boolQueryBuilder = getBoolQueryBuilder(queryFieldName, queryValue, querySearchType, false);
        updateAllImpl(boolQueryBuilder, data, data.getClass());
    }

    /**
     * <p><b>update</b> 将 param 查询的数据将全部进行修改，指定修改的值</p>
     *
     * @param param 条件查询
     * @param data  修改的实体对象
     */
    public void update(Object param, Object data) {
        // Overloads are picked by static type. A param declared as Object always reaches the
        // annotated-object getBoolQueryBuilder, even if it holds a list at run time. Ids must be
        // passed with a List<Long> static type to reach the ids query.
        updateAllImpl(param, data, data.getClass());
    }

    /**
     * <p><b>update</b> 将 param查询的数据将全部进行修改，字段为空时也修改</p>
     *
     * @param param         条件查询
     * @param fieldName     属性名称
     * @param value         属性值
     * @param indexClazz    索引Class
     */
    public void update(Object param, String fieldName, String value, Class<?> indexClazz) {
        // value is typed String in this family, while the id and key families take Object. Either
        // way, getValue turns the value into a quoted painless string literal before it enters the
        // script.
        update(param, fieldName, value, true, indexClazz);
    }

    /**
     * <p><b>update</b> 将 param查询的数据将全部进行修改</p>
     *
     * @param param         条件查询
     * @param fieldName     属性名称
     * @param value         属性值
     * @param isUpdateNull  字段为空时是否修改
     * @param indexClazz    索引Class
     */
    public void update(Object param, String fieldName, String value, boolean isUpdateNull, Class<?> indexClazz) {
        // The selection comes from param's @JestManyTermField fields through getBoolQueryBuilder,
        // with logging off; the script sets one field as in the other single-field update forms.
        JSONObject updateByQuery = newUpdateScript(fieldName, value, isUpdateNull);
        updateAllImpl(param, updateByQuery, indexClazz);
    }

    // --------------------------------- jest save ---------------------------------

    /**
     * <p><b>saveAll</b> 保存</p>
     *
     * @param objects 对象集合
     */
    public void saveAll(List<?> objects) {
        // Runs on the caller's thread. A failure in any batch surfaces as CustomException from
        // saveAllImpl, and batches already sent before the failure stay written.
        saveAll(objects, false);
    }

    /**
     * <p><b>saveAllAsync</b> 异步保存</p>
     *
     * @param objects 对象集合
     */
    public void saveAllAsync(List<?> objects) {
        // Returns before any document is sent, so a caller that reads back at once may not see the
        // new documents yet. Errors on the background thread never reach this caller.
        saveAll(objects, true);
    }

    /**
     * <p><b>saveAllByShell</b> 保存，通过shell方式执行，不打印日志</p>
     *
     * @param objects   对象集合
     * @param <T>       保存的泛型字节码
     * @return 判断是否保存成功
     */
    public <T> boolean saveAllByShell(List<T> objects) {
        // Uses the file-and-command path in saveAllByShellImpl instead of the Jest client. The
        // boolean result is the only failure signal, because exceptions are caught inside that
        // method.
        return saveAllByShellImpl(objects, false);
    }

    /**
     * <p><b>saveAllByShell</b> 保存，通过shell方式执行</p>
     *
     * @param objects   对象集合
     * @param isLog     是否打印日志
     * @param <T>       保存的泛型字节码
     * @return 判断是否保存成功
     */
    public <T> boolean saveAllByShell(List<T> objects, boolean isLog) {
        return saveAllByShellImpl(objects, isLog);
    }

    // --------------------------------- jest delete ---------------------------------

    /**
     * <p><b>deleteAllById</b> 删除 根据 id，通过 indexClass 获取索引和type</p>
     *
     * @param ids           id集合
     * @param indexClazz    索引Class，用于获取索引和type
     */
    public void deleteAllById(List<Long> ids, Class<?> indexClazz) {
        // The AtomicReference holders act only as out-parameters for getIndexNameAndType. When
        // indexClazz has no Document annotation, both keep whatever AtomicUtils.newAtomicString
        // put in them.
        AtomicReference<String> indexName = AtomicUtils.newAtomicString();
        AtomicReference<String> indexType = AtomicUtils.newAtomicString();
        getIndexNameAndType(indexClazz, indexName, indexType);
        deleteAllById(ids, indexName.get(), indexType.get());
    }

    /**
     * <p><b>deleteAllById</b> 删除 根据 id，索引和 type 相同</p>
     *
     * @param ids           id集合
     * @param indexName     索引名称
     */
    public void deleteAllById(List<Long> ids, String indexName) {
        // Passes the index name as the type too, for indices whose mapping type is named after the
        // index.
        deleteAllById(ids, indexName, indexName);
    }

    /**
     * <p><b>deleteAllById</b> 删除 根据 id</p>
     *
     * @param ids           id集合
     * @param indexName     索引名称
     * @param indexType     索引type
     */
    public void deleteAllById(List<Long> ids, String indexName, String indexType) {
        // Synchronous form: batches run on the caller's thread, and a failure is rethrown as
        // CustomException after earlier batches have been applied.
        deleteAllById(ids, indexName, indexType, false);
    }

    /**
     * <p><b>deleteAllByIdAsync</b> 异步删除 根据 id，通过 indexClass 获取索引和type</p>
     *
     * @param ids           id集合
     * @param indexClazz    索引Class，用于获取索引和type
     */
    public void deleteAllByIdAsync(List<Long> ids, Class<?> indexClazz) {
        AtomicReference<String> indexName = AtomicUtils.newAtomicString();
        AtomicReference<String> indexType = AtomicUtils.newAtomicString();
        getIndexNameAndType(indexClazz, indexName, indexType);
        deleteAllByIdAsync(ids, indexName.get(), indexType.get());
    }

    /**
     * <p><b>deleteAllByIdAsync</b> 异步删除 根据 id，索引和 type 相同</p>
     *
     * @param ids           id集合
     * @param indexName     索引名称
     */
    public void deleteAllByIdAsync(List<Long> ids, String indexName) {
        deleteAllByIdAsync(ids, indexName, indexName);
    }

    /**
     * <p><b>deleteAllByIdAsync</b> 异步删除 根据 id</p>
     *
     * @param ids           id集合
     * @param indexName     索引名称
     * @param indexType     索引type
     */
    public void deleteAllByIdAsync(List<Long> ids, String indexName, String indexType) {
        // isAsync true makes the call return before any delete request is built, so the caller
        // learns of no failure.
        deleteAllById(ids, indexName, indexType, true);
    }

    /**
     * <p><b>deleteAll</b> 删除 对象集合</p>
     *
     * @param objects           对象集合
     */
    public void deleteAll(List<?> objects) {
        // Index, type and id field all come from the first element's class through getIndexAndId,
        // so every element should be of that same class.
        deleteAll(objects, false);
    }

    /**
     * <p><b>deleteAllAsync</b> 异步删除 对象集合</p>
     *
     * @param objects           对象集合
     */
    public void deleteAllAsync(List<?> objects) {
        deleteAll(objects, true);
    }

    // --------------------------------- search generate query ---------------------------------

    /**
     * <p><b>getBoolQueryBuilder</b> 获取完整的 BoolQueryBuilder，对象查询方式，es多条件查询语句</p>
     *
     * @param param     条件查询对象
     *
     * @return BoolQueryBuilder
     */
    public BoolQueryBuilder getBoolQueryBuilder(Object param) {
        // This single-argument form logs the built query at warn level. Internal callers use the
        // two-argument form with logging off to keep request paths quiet.
        return getBoolQueryBuilder(param, true);
    }

    /**
     * <p><b>getBoolQueryBuilder</b> 获取完整的 BoolQueryBuilder，对象查询方式，es多条件查询语句</p>
     *
     * @param param     条件查询对象
     * @param isLog     是否打印日志
     *
     * @return BoolQueryBuilder
     */
    public BoolQueryBuilder getBoolQueryBuilder(Object param, boolean isLog) {
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
        Class<?> aClass = param.getClass();
        // BeanUtils.getFields supplies the candidate fields; only those carrying
        // @JestManyTermField add clauses, and the rest of param is ignored.
        Field[] fields = BeanUtils.getFields(aClass);
        try {
            // Reflection errors from getForFind are printed and swallowed. The caller then gets
            // whatever clauses were added before the failure, possibly none.
            getForFind(fields, boolQueryBuilder, param, aClass);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isLog) {
            log.warn("\n\njest 查询参数：{} 多条件查询查询语句: {}\n", aClass.getSimpleName(), StringUtil.removeEnter(boolQueryBuilder.toString()));
        }

        return boolQueryBuilder;
    }

    /**
     * <p><b>getBoolQueryBuilder</b> 获取 BoolQueryBuilder，es单条件查询语句，无查询条件时返回 null</p>
     *
     * @param fieldName     属性名称
     * @param value         属性值
     *
     * @return BoolQueryBuilder
     */
    public BoolQueryBuilder getBoolQueryBuilder(String fieldName, Object value) {
        return getBoolQueryBuilder(fieldName, value,null, true);
    }

    /**
     * <p><b>getBoolQueryBuilder</b> 获取 BoolQueryBuilder，es单条件查询语句，无查询条件时返回 null</p>
     *
     * @param fieldName     属性名称
     * @param value         属性值
     * @param isLog         是否打印日志
     *
     * @return BoolQueryBuilder
     */
    public BoolQueryBuilder getBoolQueryBuilder(String fieldName, Object value, boolean isLog) {
        return getBoolQueryBuilder(fieldName, value,null, isLog);
    }

    /**
     * <p><b>getBoolQueryBuilder</b> 获取 BoolQueryBuilder，es单条件查询语句，无查询条件时返回 null</p>
     *
     * @param fieldName     属性名称
     * @param value         属性值
     * @param searchType    搜索规则
     *
     * @return BoolQueryBuilder
     */
    public BoolQueryBuilder getBoolQueryBuilder(String fieldName, Object value, JestSearchEnum searchType) {
        return getBoolQueryBuilder(fieldName, value, searchType, true);
    }

    /**
     * <p><b>getBoolQueryBuilder</b> 获取 BoolQueryBuilder，es单条件查询语句，无查询条件时返回 null</p>
     *
     * @param fieldName     属性名称
     * @param value         属性值
     * @param searchType    搜索规则
     * @param isLog         是否打印日志
     *
     * @return BoolQueryBuilder
     */
    public BoolQueryBuilder getBoolQueryBuilder(String fieldName, Object value, JestSearchEnum searchType, boolean isLog) {
        // Returns null instead of an empty query for a blank field or a null value.
        // newSearchSourceBuilder and the update paths treat that null as having nothing to do.
        if (StringUtil.isBlank(fieldName) || ObjectUtils.isNull(value)) {
            return null;
        }

        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
        // With a search type, each value becomes a wildcard query. The value is first cut by
        // subWildcardLength to jestProperties.getWildcardSize(), then placed into the searchType
        // pattern with String.format. Collection members become should clauses, so one matching
        // pattern is enough; a scalar becomes a single must clause.
        if (ObjectUtils.isNotNull(searchType)) {
            // 搜索规则
            if (ArrayUtils.isCollection(value)) {
                ((Collection<?>) value).forEach(o ->  {
                    // Null members are skipped. A collection holding only nulls leaves no clause,
                    // and the hasClauses check at the end turns that into a null result.
                    if (ObjectUtils.isNotNull(o)) {
                        boolQueryBuilder.should(QueryBuilders.wildcardQuery(
                                fieldName, String.format(searchType.getValue(), subWildcardLength(o.toString(), jestProperties.getWildcardSize()))
                        ));
                    }
                });
            } else {
                boolQueryBuilder.must(QueryBuilders.wildcardQuery(
                        fieldName, String.format(searchType.getValue(), subWildcardLength(value.toString(), jestProperties.getWildcardSize()))
                ));
            }
        } else {
            // termQuery term 查询是 ES 中简单的查询，意味着它会寻找在字段上具有具体值的文档。 使用的最多的简单查询，将查询 term 作为查询直接处理的核心查询term query
            if (ArrayUtils.isCollection(value)) {
                // newTermsQuery drops nulls and duplicates and returns null when nothing is left.
                // The query then has no clause, and this method also returns null.
                QueryBuilder queryBuilder = newTermsQuery(fieldName, value);
                if (ObjectUtils.isNotNull(queryBuilder))
                    boolQueryBuilder.must(queryBuilder);
            } else {
                // A scalar without a search type is matched exactly with a term query, so analysed
                // text fields only match their stored tokens.
                boolQueryBuilder.must(QueryBuilders.termQuery(fieldName, value));
            }
        }

        if (isLog) {
            log.warn("\n\njest 查询参数：{} 单条件查询查询语句: {}\n", fieldName.concat(":") + value, StringUtil.removeEnter(boolQueryBuilder.toString()));
        }

        // hasClauses is what turns an empty result into null. Every scalar path adds exactly one
        // clause, so only collection input can end here with null.
        return boolQueryBuilder.hasClauses() ? boolQueryBuilder : null;
    }

    /**
     * <p><b>getRandomNativeSearchQuery</b> 获取随机查询语句，返回 {@link NativeSearchQuery}，未标注 {@link JestScriptQuery} 注解时返回 null</p>
     *
     * @param param         查询对象
     *
     * @return NativeSearchQuery
     */
    public NativeSearchQuery getRandomNativeSearchQuery(Object param) {
        // Only the class-level @JestScriptQuery annotation matters. Without it, null is returned
        // and param's fields are not read at all.
        Class<?> aClass = param.getClass();
        if (aClass.isAnnotationPresent(JestScriptQuery.class)) {
            // 脚本随机排序
            JestScriptQuery annotation = aClass.getAnnotation(JestScriptQuery.class);
            // annotation.value() is the script source, built with the Script defaults for type and
            // language. Its result is the sort key for each document.
            Script script = new Script(annotation.value());
            ScriptSortBuilder scriptSortBuilder = SortBuilders
                    .scriptSort(script, annotation.sortType())
                    .order(annotation.sort());
            // The page index is fixed at 0, so only the first annotation.size() documents in
            // script order are returned.
            Pageable pageable = PageRequest.of(0, annotation.size());

            BoolQueryBuilder boolQueryBuilder = getBoolQueryBuilder(param, false);
            // The sort order comes from the annotation.
            NativeSearchQueryBuilder searchQueryBuilder = new NativeSearchQueryBuilder()
                    .withQuery(boolQueryBuilder)
                    .withSort(scriptSortBuilder)
                    .withPageable(pageable);

            // The logged text is only the bool query; the script sort and page set on the builder
            // are not included in the log line.
            log.warn("\n\njest 查询参数：{} 随机查询语句: {}\n", aClass.getSimpleName(), StringUtil.removeEnter(boolQueryBuilder.toString()));

            return searchQueryBuilder.build();
        }
        return null;
    }

    /**
     * <p><b>getSearchSourceBuilder</b> 构建完整的 SearchSourceBuilder 对象，es多条件聚合查询语句</p>
     *
     * @param param         查询对象
     *
     * @return 聚合、分页查询语句
     */
    public String getSearchSourceBuilder(Object param) {
        return getSearchSourceBuilder(param, true);
    }

    /**
     * <p><b>getSearchSourceBuilder</b> 构建完整的 SearchSourceBuilder 对象，es多条件聚合查询语句</p>
     *
     * @param param         查询对象
     * @param isLog         是否打印日志
     *
     * @return 聚合、分页查询语句
     */
    public String getSearchSourceBuilder(Object param, boolean isLog) {
        // Starts from a builder with size 0, so the request returns aggregations only and no hits.
        SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilderAndQuery(param);

        Class<?> aClass = param.getClass();
        Field[] fields = BeanUtils.getFields(aClass);
        String[] queryOrderName = null;
        // Each @JestAggregationsBuckets field of param adds one top-level aggregation.
        // subAggregationPageable, called with isMaster true, adds nested children and lets the
        // first @JestAggregationsBucketsPageable field attach bucket_sort paging.
        for (Field field : fields) {
            if (field.isAnnotationPresent(JestAggregationsBuckets.class)) {
                JestAggregationsBuckets annotation = field.getAnnotation(JestAggregationsBuckets.class);

                // 聚合分组
                AggregationBuilder aggregation = aggregation(annotation, field, param);

                // 子聚合
                subAggregationPageable(aggregation, annotation.isSubAggs(), field, param, fields, true);

                // 设置聚合
                searchSourceBuilder.aggregation(aggregation);

                // Overwritten by each annotated field, so the queryOrderName of the last such
                // field in field order is the one applied.
                queryOrderName = annotation.queryOrderName();
            }
        }

        // 单独拼接排序：按注解指定的字段排序
        if (ArrayUtils.isNotEmpty(queryOrderName)) {
            // Each entry is either 'field' or 'field,direction' and is turned into a field sort by
            // newFieldSortBuilder.
            for (String orderName : queryOrderName) {
                searchSourceBuilder.sort(newFieldSortBuilder(orderName));
            }
        }

        String query = searchSourceBuilder.toString();
        if (isLog) {
            log.warn("\n\njest 查询参数：{} 聚合查询语句: {}\n", aClass.getSimpleName(), StringUtil.removeEnter(query));
        }

        return query;
    }

    // --------------------------------- jest count ---------------------------------

    /**
     * <p><b>count</b> 条数统计，通过 indexClazz 获取索引和type</p>
     *
     * @param indexClazz    索引Class，用于获取索引和type
     *
     * @return 条数
     */
    public <T> long count(Class<T> indexClazz) {
        // Counts with an empty search source, which counts every document in the index named by
        // indexClazz's Document annotation.
        return executeCount(indexClazz);
    }

    /**
     * <p><b>count</b> 条数统计，构建 SearchSourceBuilder 对象，对象查询方式，es多条件查询语句，通过查询对象的 Class 获取索引和type</p>
     *
     * @param param         查询对象
     *
     * @return 条数
     */
    public long count(Object param) {
        // The index comes from param's own class here, so this form suits query objects that also
        // carry the Document annotation.
        return executeCount(newSearchSourceBuilder(param).toString(), param.getClass());
    }

    /**
     * <p><b>count</b> 条数统计，构建 SearchSourceBuilder 对象，对象查询方式，es多条件查询语句</p>
     *
     * @param param         查询对象
     * @param indexClazz    索引Class，用于获取索引和type
     *
     * @return 条数
     */
    public <T> long count(Object param, Class<T> indexClazz) {
        // The count body is the bool query from param's annotated fields, with no source filtering
        // or size.
        return executeCount(newSearchSourceBuilder(param).toString(), indexClazz);
    }

    // --------------------------------- search mapping field fuzzy include query ---------------------------------

    /**
     * <p><b>findFieldByIncludes</b> 条件查询，只返回指定的字段，默认排序</p>
     *
     * @param param            查询条件对象
     * @param resultClazz      查询返回Class
     * @param includes         查询结果返回的字段名称
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldByIncludes(Object param, Class<T> resultClazz, String[] includes) {
        // includes limits _source to the named fields. Properties of resultClazz not listed stay
        // at their defaults after fastjson mapping.
        return findFieldBy(param, resultClazz, includes, null, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findFieldByIncludes</b> 单条件查询，只返回指定的字段，默认排序</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param resultClazz       查询返回Class
     * @param includes          查询结果返回的字段名称
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldByIncludes(String fieldName, Object value, Class<T> resultClazz, String[] includes) {
        return findFieldBy(fieldName, value,null, resultClazz, includes, null, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findFieldByIncludes</b> 单条件查询，只返回指定的字段，默认排序</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param searchType        {@link JestSearchEnum}
     * @param resultClazz       查询返回Class
     * @param includes          查询结果返回的字段名称
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldByIncludes(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz, String[] includes) {
        return findFieldBy(fieldName, value, searchType, resultClazz, includes, null, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findFieldByIncludes</b> 条件查询，只返回指定的字段</p>
     *
     * @param param             查询条件对象
     * @param resultClazz       查询返回Class
     * @param includes          查询结果返回的字段名称
     * @param orders            排序 {@link Sort.Order}
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldByIncludes(Object param, Class<T> resultClazz, String[] includes, List<Sort.Order> orders) {
        return findFieldBy(param, resultClazz, includes, null, orders);
    }

    /**
     * <p><b>findFieldByIncludes</b> 单条件查询，只返回指定的字段</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param resultClazz       查询返回Class
     * @param includes          查询结果返回的字段名称
     * @param orders            排序 {@link Sort.Order}
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldByIncludes(String fieldName, Object value, Class<T> resultClazz, String[] includes, List<Sort.Order> orders) {
        return findFieldBy(fieldName, value,null, resultClazz, includes, null, orders);
    }

    /**
     * <p><b>findFieldByIncludes</b> 单条件查询，只返回指定的字段</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param searchType        {@link JestSearchEnum}
     * @param resultClazz       查询返回Class
     * @param includes          查询结果返回的字段名称
     * @param orders            排序 {@link Sort.Order}
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldByIncludes(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz, String[] includes, List<Sort.Order> orders) {
        return findFieldBy(fieldName, value, searchType, resultClazz, includes, null, orders);
    }

    /**
     * <p><b>findFieldByExclude</b> 条件查询，排除不需要返回的字段，默认排序</p>
     *
     * @param param            查询条件对象
     * @param resultClazz      查询返回Class
     * @param exclude          排除字段
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldByExclude(Object param, Class<T> resultClazz, String[] exclude) {
        // exclude removes the named fields from _source, and every other stored field is mapped
        // onto resultClazz.
        return findFieldBy(param, resultClazz, null, exclude, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findFieldByExclude</b> 单条件查询，排除不需要返回的字段，默认排序</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param resultClazz       查询返回Class
     * @param exclude           排除字段
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude) {
        return findFieldBy(fieldName, value, null, resultClazz, null, exclude, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findFieldByExclude</b> 单条件查询，排除不需要返回的字段，默认排序</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param searchType        {@link JestSearchEnum}
     * @param resultClazz       查询返回Class
     * @param exclude           排除字段
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldByExclude(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz, String[] exclude) {
        return findFieldBy(fieldName, value, searchType, resultClazz, null, exclude, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findFieldByExclude</b> 条件查询，排除不需要返回的字段</p>
     *
     * @param param             查询条件对象
     * @param resultClazz       查询返回Class
     * @param exclude           排除字段
     * @param orders            排序 {@link Sort.Order}
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldByExclude(Object param, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders) {
        return findFieldBy(param, resultClazz, null, exclude, orders);
    }

    /**
     * <p><b>findFieldByExclude</b> 单条件查询，排除不需要返回的字段</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param resultClazz       查询返回Class
     * @param exclude           排除字段
     * @param orders            排序 {@link Sort.Order}
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders) {
        return findFieldBy(fieldName, value,null, resultClazz, null, exclude, orders);
    }

    /**
     * <p><b>findFieldByExclude</b> 单条件查询，排除不需要返回的字段</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param searchType        {@link JestSearchEnum}
     * @param resultClazz       查询返回Class
     * @param exclude           排除字段
     * @param orders            排序 {@link Sort.Order}
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldByExclude(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders) {
        return findFieldBy(fieldName, value, searchType, resultClazz, null, exclude, orders);
    }

    // --------------------------------- search mapping field query ---------------------------------

    /**
     * <p><b>findFieldBy</b> 条件查询，由 resultClazz 获取返回字段，默认排序</p>
     *
     * @param param            查询条件对象
     * @param resultClazz      查询返回Class，用于获取 includes 过滤查询字段
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldBy(Object param, Class<T> resultClazz) {
        // getIncludes(resultClazz) asks only for the fields the result class declares, so the
        // response carries no unused source fields. It throws CustomException when resultClazz has
        // no fields.
        return findFieldBy(param, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findFieldBy</b> 单条件查询，由 resultClazz 获取返回字段，默认排序</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param resultClazz       查询返回Class，用于获取 includes 过滤查询字段
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldBy(String fieldName, Object value, Class<T> resultClazz) {
        return findFieldBy(fieldName, value, null, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findFieldBy</b> 单条件查询，由 resultClazz 获取返回字段，默认排序</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param searchType        {@link JestSearchEnum}
     * @param resultClazz       查询返回Class，用于获取 includes 过滤查询字段
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldBy(String fieldName, Object value,  JestSearchEnum searchType, Class<T> resultClazz) {
        return findFieldBy(fieldName, value, searchType, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findFieldBy</b> 条件查询，默认排序</p>
     *
     * @param param            查询条件对象
     * @param resultClazz      查询返回Class
     * @param includes         查询结果返回的字段名称
     * @param exclude          排除字段
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude) {
        return findFieldBy(param, resultClazz, includes, exclude, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findFieldBy</b> 单条件查询，默认排序</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param resultClazz       查询返回Class
     * @param includes          查询结果返回的字段名称
     * @param exclude           排除字段
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldBy(String fieldName, Object value, Class<T> resultClazz, String[] includes, String[] exclude) {
        return findFieldBy(fieldName, value, null, resultClazz, includes, exclude, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findFieldBy</b> 单条件查询，默认排序</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param searchType        {@link JestSearchEnum}
     * @param resultClazz       查询返回Class
     * @param includes          查询结果返回的字段名称
     * @param exclude           排除字段
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz, String[] includes, String[] exclude) {
        return findFieldBy(fieldName, value, searchType, resultClazz, includes, exclude, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findFieldBy</b> 条件查询，由 resultClazz 获取返回字段</p>
     *
     * @param param            查询条件对象
     * @param resultClazz      查询返回Class，用于获取 includes 过滤查询字段
     * @param orders           排序 {@link Sort.Order}
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldBy(Object param, Class<T> resultClazz, List<Sort.Order> orders) {
        return findFieldBy(param, resultClazz, getIncludes(resultClazz), null, orders);
    }

    /**
     * <p><b>findFieldBy</b> 单条件查询，由 resultClazz 获取返回字段</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param resultClazz       查询返回Class，用于获取 includes 过滤查询字段
     * @param orders            排序 {@link Sort.Order}
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldBy(String fieldName, Object value, Class<T> resultClazz, List<Sort.Order> orders) {
        return findFieldBy(fieldName, value, null, resultClazz, getIncludes(resultClazz), null, orders);
    }

    /**
     * <p><b>findFieldBy</b> 单条件查询，由 resultClazz 获取返回字段</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param searchType        {@link JestSearchEnum}
     * @param resultClazz       查询返回Class，用于获取 includes 过滤查询字段
     * @param orders            排序 {@link Sort.Order}
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz, List<Sort.Order> orders) {
        return findFieldBy(fieldName, value, searchType, resultClazz, getIncludes(resultClazz), null, orders);
    }

    /**
     * <p><b>findFieldBy</b> 条件查询</p>
     *
     * @param param             查询条件对象
     * @param resultClazz       查询返回Class
     * @param includes          查询结果返回的字段名称
     * @param exclude           排除字段
     * @param orders            排序 {@link Sort.Order}
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders) {
        // No index name is passed, so executeHits reads the index from resultClazz's Document
        // annotation. sortSourceAndSize sets the size to the max_result_window setting.
        SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(param, includes, exclude);
        return findFieldBy(searchSourceBuilder, resultClazz, orders);
    }

    /**
     * <p><b>findFieldBy</b> 单条件查询</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param resultClazz       查询返回Class
     * @param includes          查询结果返回的字段名称
     * @param exclude           排除字段
     * @param orders            排序 {@link Sort.Order}
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldBy(String fieldName, Object value, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders) {
        return findFieldBy(fieldName, value, null, resultClazz, includes, exclude, orders);
    }

    /**
     * <p><b>findFieldBy</b> 单条件查询</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param searchType        {@link JestSearchEnum}
     * @param resultClazz       查询返回Class
     * @param includes          查询结果返回的字段名称
     * @param exclude           排除字段
     * @param orders            排序 {@link Sort.Order}
     *
     * @return List 映射的class对象
     */
    public <T> List<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders) {
        // A blank field or a null value yields a null builder, and the final findFieldBy returns
        // an empty list without sending a request.
        SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(fieldName, value, searchType, includes, exclude);
        return findFieldBy(searchSourceBuilder, resultClazz, orders);
    }

    // --------------------------------- search mapping one fieldName value query ---------------------------------

    /**
     * <p><b>findIdOneBy</b> 条件查询获取一个id</p>
     *
     * @param param         查询条件对象
     * @param indexName     索引，索引和 type 相同
     *
     * @return Long
     */
    public Long findIdOneBy(Object param, String indexName) {
        // Asks only for the property named by StarterConstants.ID, with limit 1. executeHits
        // converts that property of each hit to Long through BeanUtils.convertVarClassType.
        List<Long> list = findFieldLimitBy(param, indexName, StarterConstants.ID, Long.class, PageUtils.getDefaultOrder(), 1);
        return ArrayUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     * <p><b>findIdOneBy</b> 单条件查询获取一个id</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param indexName         索引，索引和 type 相同
     *
     * @return Long
     */
    public Long findIdOneBy(String fieldName, Object value, String indexName) {
        return findIdOneBy(fieldName, value, null, indexName);
    }

    /**
     * <p><b>findIdOneBy</b> 单条件查询获取一个id，搜索规则</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param searchType        {@link JestSearchEnum}
     * @param indexName         索引，索引和 type 相同
     *
     * @return Long
     */
    public Long findIdOneBy(String fieldName, Object value, JestSearchEnum searchType, String indexName) {
        // With a non-null searchType the id lookup uses a wildcard match, so with several
        // candidates the first one in the default sort order is returned.
        List<Long> list = findFieldLimitBy(fieldName, value, searchType, indexName, StarterConstants.ID, Long.class, PageUtils.getDefaultOrder(), 1);
        return ArrayUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     * <p><b>findIdOptionalBy</b> 条件查询获取一个id</p>
     *
     * @param param         查询条件对象
     * @param indexName     索引，索引和 type 相同
     *
     * @return Optional
     */
    public Optional<Long> findIdOptionalBy(Object param, String indexName) {
        List<Long> list = findFieldLimitBy(param, indexName, StarterConstants.ID, Long.class, PageUtils.getDefaultOrder(), 1);
        return ArrayUtils.isNotEmpty(list) ? Optional.ofNullable(list.get(0)) : Optional.empty();
    }

    /**
     * <p><b>findIdOptionalBy</b> 单条件查询获取一个id</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param indexName         索引，索引和 type 相同
     *
     * @return Optional
     */
    public Optional<Long> findIdOptionalBy(String fieldName, Object value, String indexName) {
        return findIdOptionalBy(fieldName, value, null, indexName);
    }

    /**
     * <p><b>findIdOptionalBy</b> 单条件查询获取一个id，搜索规则</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param searchType        {@link JestSearchEnum}
     * @param indexName         索引，索引和 type 相同
     *
     * @return Optional
     */
    public Optional<Long> findIdOptionalBy(String fieldName, Object value, JestSearchEnum searchType, String indexName) {
        List<Long> list = findFieldLimitBy(fieldName, value, searchType, indexName, StarterConstants.ID, Long.class, PageUtils.getDefaultOrder(), 1);
        return ArrayUtils.isNotEmpty(list) ? Optional.ofNullable(list.get(0)) : Optional.empty();
    }

    /**
     * <p><b>findIdLimitBy</b> 条件查询获取多个id，限制返回条数</p>
     *
     * @param param         查询条件对象
     * @param indexName     索引，索引和 type 相同
     * @param limit         查询结果限制返回条数
     *
     * @return List id数组
     */
    public List<Long> findIdLimitBy(Object param, String indexName, int limit) {
        // limit becomes the search size directly; more matches than limit are simply not returned.
        return findFieldLimitBy(param, indexName, StarterConstants.ID, Long.class, PageUtils.getDefaultOrder(), limit);
    }

    /**
     * <p><b>findIdLimitBy</b> 单条件查询获取多个id，限制返回条数</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param indexName         索引，索引和 type 相同
     * @param limit             查询结果限制返回条数
     *
     * @return List id数组
     */
    public List<Long> findIdLimitBy(String fieldName, Object value, String indexName, int limit) {
        return findIdLimitBy(fieldName, value, null, indexName, limit);
    }

    /**
     * <p><b>findIdLimitBy</b> 单条件查询获取多个id，限制返回条数，搜索规则</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param searchType        {@link JestSearchEnum}
     * @param indexName         索引，索引和 type 相同
     * @param limit             查询结果限制返回条数
     *
     * @return List id数组
     */
    public List<Long> findIdLimitBy(String fieldName, Object value, JestSearchEnum searchType, String indexName, int limit) {
        return findFieldLimitBy(fieldName, value, searchType, indexName, StarterConstants.ID, Long.class, PageUtils.getDefaultOrder(), limit);
    }

    /**
     * <p><b>findIdBy</b> 条件查询获取多个id</p>
     *
     * @param param         查询条件对象
     * @param indexName     索引，索引和 type 相同
     *
     * @return List Long 类型
     */
    public List<Long> findIdBy(Object param, String indexName) {
        // No limit is passed, so the size becomes max_result_window from the index settings.
        // Matches beyond that window are not returned.
        return findFieldBy(param, indexName, StarterConstants.ID, Long.class, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findIdBy</b> 单条件查询获取多个id</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param indexName         索引，索引和 type 相同
     *
     * @return List Long 类型
     */
    public List<Long> findIdBy(String fieldName, Object value, String indexName) {
        return findIdBy(fieldName, value, null, indexName);
    }

    /**
     * <p><b>findIdBy</b> 单条件查询获取多个id，搜索规则</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param searchType        {@link JestSearchEnum}
     * @param indexName         索引，索引和 type 相同
     *
     * @return List Long 类型
     */
    public List<Long> findIdBy(String fieldName, Object value, JestSearchEnum searchType, String indexName) {
        return findFieldBy(fieldName, value, searchType, indexName, StarterConstants.ID, Long.class, PageUtils.getDefaultOrder());
    }

    /**
     * <p><b>findIdOneBy</b> 条件查询获取一个id，通过 indexClazz 获取索引</p>
     *
     * @param param         查询条件对象
     * @param indexClazz    索引Class，用于获取索引
     *
     * @return Long
     */
    public Long findIdOneBy(Object param, Class<?> indexClazz) {
        // When indexClazz lacks Document, getIndexName gives null. executeHits then falls back to
        // the result class, Long, which has no annotation either, so the index stays empty.
        List<Long> list = findFieldLimitBy(param, getIndexName(indexClazz), StarterConstants.ID, Long.class, PageUtils.getDefaultOrder(), 1);
        return ArrayUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     * <p><b>findIdOneBy</b> 单条件查询获取一个id，通过 indexClazz 获取索引</p>
     *
     * @param fieldName         搜索字段 key
     * @param value             搜索字段 value
     * @param indexClazz        索引Class，用于获取索引
     *
     * @return Long
     */
    public Long findIdOneBy(String fieldName, Object value, Class<?> indexClazz) {
        return findIdOneBy(fieldName, value, null, indexClazz);
    }

    // Class-based twin of the String-index form. searchType switches from exact term matching to
    // wildcard patterns, and null means exact.
    public Long findIdOneBy(String fieldName, Object value, JestSearchEnum searchType, Class<?> indexClazz) {
        List<Long> list = findFieldLimitBy(fieldName, value, searchType,
                getIndexName(indexClazz), StarterConstants.ID, Long.class, PageUtils.getDefaultOrder(), 1);
        return ArrayUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     *
     * @apiNote  根据输入字段查找索引文档id值
     * @param     param 索引字段搜索map
     * @param     indexClazz  文档索引类
     * @return    {@link Long} 文档数据id 默认一条数据
     */
    public Optional<Long> findIdOptionalBy(Object param, Class<?> indexClazz) {
        // One id at most: the limit of 1 keeps the response to a single hit, and any further
        // matches are left unread.
        List<Long> list = findFieldLimitBy(param, getIndexName(indexClazz),
                StarterConstants.ID, Long.class, PageUtils.getDefaultOrder(), 1);
        return ArrayUtils.isNotEmpty(list) ? Optional.ofNullable(list.get(0)) : Optional.empty();
    }


    /**
     *
     * @apiNote     根据输入字段查询索引文档id值
     * @param       fieldName 字段名
     * @param       value   字段值
     * @param       indexClazz  目标文档类
     * @return      {@link Long} 文档id
     */
    public Optional<Long> findIdOptionalBy(String fieldName, Object value, Class<?> indexClazz) {
        return findIdOptionalBy(fieldName, value, null, indexClazz);
    }

    /**
     *
     * @apiNote     根据输入字段查询索引文档id值 可以实现部分匹配和精确匹配
     * @param       fieldName 字段名
     * @param       value   字段值
     * @param       searchType 部分搜索还是精准搜索
     * @param       indexClazz  目标文档类
     * @return      {@link Long} 文档id
     */
    public Optional<Long> findIdOptionalBy(String fieldName, Object value, JestSearchEnum searchType, Class<?> indexClazz) {
        List<Long> list = findFieldLimitBy(fieldName, value, searchType, getIndexName(indexClazz)
                , StarterConstants.ID, Long.class, PageUtils.getDefaultOrder(), 1);
        return ArrayUtils.isNotEmpty(list) ? Optional.ofNullable(list.get(0)) : Optional.empty();
    }

    /**
     *
     * @apiNote 根据输入字段搜索索引文档id 最大量 limit
     * @param   param 索引目标字段
     * @param   indexClazz  文档索引名
     * @param   limit   输入数据返回最大数量
     * @return  {@link Long} 文档id
     */
    public List<Long> findIdLimitBy(Object param, Class<?> indexClazz, int limit)  {
        // Same id projection as the String-index form; getIndexName resolves the index before any
        // query is built.
        return findFieldLimitBy(param, getIndexName(indexClazz),
                StarterConstants.ID, Long.class, PageUtils.getDefaultOrder(), limit);
    }

    public List<Long> findIdLimitBy(String fieldName, Object value, Class<?> indexClazz, int limit) {
        return findIdLimitBy(fieldName, value, null, indexClazz, limit);
    }

    public List<Long> findIdLimitBy(String fieldName, Object value, JestSearchEnum searchType,
                                    Class<?> indexClazz, int limit) {
        return findFieldLimitBy(fieldName, value, searchType, getIndexName(indexClazz)
                , StarterConstants.ID, Long.class, PageUtils.getDefaultOrder(), limit);
    }


    // Returns every matching id up to max_result_window, converted to Long from the property named
    // by StarterConstants.ID.
    public List<Long> findIdBy(Object param, Class<?> indexClazz) {
        return findFieldBy(param, getIndexName(indexClazz),
                StarterConstants.ID, Long.class, PageUtils.getDefaultOrder());
    }

    public List<Long> findIdBy(String fieldName, Object value, Class<?> indexClazz) {
        return findIdBy(fieldName, value, null ,indexClazz);
    }


    public List<Long> findIdBy(String fieldName, Object value, JestSearchEnum searchType, Class<?> indexClazz) {
        return findFieldBy(fieldName, value, searchType, getIndexName(indexClazz),
                StarterConstants.ID, Long.class, PageUtils.getDefaultOrder());
    }

    /**
     *
     * @apiNote  根据关键字输入去搜索索引对应字段返回集合
     * @param   param 拼接字段 = 字段值 = 字段值 形式
     * @param   indexName   索引名
     * @param   includes    索引字段
     * @param   resultClazz 返回数据类
     * @return  {@link List}
     */
    public <T> List<T> findFieldBy(Object param, String indexName, String includes, Class<T> resultClazz){
        // includes here is one source field name, not an array. Each hit yields that single
        // property converted to resultClazz instead of a whole bean.
        return findFieldBy(param, indexName, includes, resultClazz, PageUtils.getDefaultOrder());
    }



    public <T> List<T> findFieldBy(String fieldName, Object value, String indexName, String includes, Class<T> resultClazz){
        return findFieldBy(fieldName, value, null, indexName, includes, resultClazz);
    }


    public <T> List<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchType, String indexName,
                                   String includes, Class<T> resultClazz){
        return findFieldBy(fieldName, value, searchType, indexName, includes, resultClazz, PageUtils.getDefaultOrder());
    }

    /**
     *
     * @apiNote  根据关键字输入去搜索索引对应字段返回集合
     * @param   param 拼接字段 = 字段值 = 字段值 形式
     * @param   includes    索引字段
     * @param   resultClazz 返回数据类
     * @param   indexClazz  索引类
     * @return  {@link List}
     */
    public <T> List<T> findFieldBy(Object param, String includes, Class<T> resultClazz, Class<?> indexClazz){
        // The index comes from indexClazz, while resultClazz only decides the Java type each
        // returned property value is converted to.
        return findFieldBy(param, getIndexName(indexClazz), includes, resultClazz, PageUtils.getDefaultOrder());
    }

    /**
     * @param fieldName   用于搜索数据索引字段
     * @param includes    返回数据索引字段
     * @param resultClazz 查询结果索引以及对应返回数据类
     */
    public <T> List<T> findFieldBy(String fieldName, Object value, String includes, Class<T> resultClazz, Class<?> indexClazz){
        return findFieldBy(fieldName, value, null, includes, resultClazz, indexClazz);
    }

    public <T> List<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchType, String includes
            , Class<T> resultClazz, Class<?> indexClazz){
        return findFieldBy(fieldName, value, searchType, getIndexName(indexClazz), includes, resultClazz, PageUtils.getDefaultOrder());
    }


    public <T> List<T> findFieldBy(Object param, String includes, Class<T> resultClazz, List<Sort.Order> orders
    , Class<?> indexClazz){
        return  findFieldBy(param, getIndexName(indexClazz), includes, resultClazz, orders);
    }

    /**
     * 根据字段以及字段值查询索引 返回结果集合
     *
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     * @param orders      结果排序
     */
    public <T> List<T> findFieldBy(String fieldName, Object value, String includes, Class<T> resultClazz
    , List<Sort.Order> orders, Class<?> indexClazz){
        return  findFieldBy(fieldName, value, null, includes, resultClazz, orders, indexClazz);
    }


    public <T> List<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchType, String includes
            , Class<T> resultClazz, List<Sort.Order> orders, Class<?> indexClazz){
        return  findFieldBy(fieldName, value, searchType, getIndexName(indexClazz),
                includes, resultClazz, orders);
    }

    public <T> List<T> findFieldBy(Object param, String indexName, String includes, Class<T> resultClazz, List<Sort.Order> orders) {
        // The single includes name does two jobs: it limits _source to that field, and in
        // executeHits it selects which property of each hit is converted, so the list holds plain
        // values.
        SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(param, new String[]{includes}, null);
        return findFieldBy(searchSourceBuilder, indexName, includes, resultClazz, orders);
    }

    /**
     * 根据字段以及字段值查询索引 返回结果集合
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param indexName      索引名 请使用索引名 不是类名
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     * @param orders          结果排序
     * @return {@link List}
     */
    public <T> List<T> findFieldBy(String fieldName, Object value, String indexName, String includes, Class<T> resultClazz, List<Sort.Order> orders){
        return findFieldBy(fieldName, value, null, indexName, includes, resultClazz, orders);
    }

    public <T> List<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchType, String indexName,
                                   String includes, Class<T> resultClazz, List<Sort.Order> orders){
        // A blank fieldName or a null value gives a null builder here; the final findFieldBy then
        // returns an empty list without a request.
        SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(fieldName, value, searchType, new String[]{includes}, null);
        return findFieldBy(searchSourceBuilder, indexName, includes, resultClazz, orders);
    }



    public <T> Optional<T> findFieldOptionalBy(Object param, String includes, Class<T> resultClazz, Class<?> indexClazz){
        // Resolves the index from indexClazz; if indexClazz lacks Document the null name is passed
        // on, and executeHits falls back to resultClazz's annotation.
        return findFieldOptionalBy(param, getIndexName(indexClazz), includes, resultClazz);
    }

    /**
     * 根据查询+
     * 的索引以及字段查询最大第一个结果返回
     *
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     */
    public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, String includes, Class<T> resultClazz
    , Class<?> indexClazz){
        return findFieldOptionalBy(fieldName, value, null, includes, resultClazz, indexClazz);
    }

    public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, JestSearchEnum searchType,
                                               String includes, Class<T> resultClazz,
                                                Class<?> indexClazz){
        return findFieldOptionalBy(fieldName, value, searchType, getIndexName(indexClazz)
                , includes,resultClazz);
    }

    public <T> Optional<T> findFieldOptionalBy(Object param, String indexName, String includes, Class<T> resultClazz){
        // Optional wrapper over the limit-1 projection; the value inside is the single property
        // named by includes, converted to resultClazz.
        return findFieldOptionalBy(param, indexName,includes,resultClazz,PageUtils.getDefaultOrder());
    }



    /**
     * 根据查询+
     * 的索引以及字段查询最大第一个结果返回
     *
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param indexName    索引名 请使用索引名 不是类名
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     * @return {@link Optional}
     */
    public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, String indexName, String includes
            , Class<T> resultClazz) {
        return findFieldOptionalBy(fieldName, value, null, indexName, includes, resultClazz);
    }

    public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value,JestSearchEnum searchType, String indexName
            , String includes, Class<T> resultClazz) {
        return findFieldOptionalBy(fieldName, value, searchType, indexName, includes, resultClazz, PageUtils.getDefaultOrder());
    }

    public <T> Optional<T> findFieldOptionalBy(Object param, String includes, Class<T> resultClazz, List<Sort.Order> orders,
                                               Class<?> indexClazz){
        return findFieldOptionalBy(param, getIndexName(indexClazz), includes, resultClazz, orders);
    }

    /**
     * 根据查询+
     * 的索引以及字段查询最大第一个结果返回
     *
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     */
    public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, String includes, Class<T> resultClazz
            , List<Sort.Order> orders, Class<?> indexClazz){
        return findFieldOptionalBy(fieldName, value, null, includes, resultClazz, orders, indexClazz);
    }

    public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, JestSearchEnum searchType, String includes
            , Class<T> resultClazz, List<Sort.Order> orders, Class<?> indexClazz){
        return  findFieldOptionalBy(fieldName, value, searchType, getIndexName(indexClazz),
                includes, resultClazz, orders);
    }


    public <T> Optional<T> findFieldOptionalBy(Object param, String indexName, String includes, Class<T> resultClazz, List<Sort.Order> orders){
        // limit 1 keeps the request small; ofNullable also covers a first element that converted
        // to null.
        List<T> list = findFieldLimitBy(param, indexName,includes,resultClazz, orders, 1);
        return ArrayUtils.isNotEmpty(list) ? Optional.ofNullable(list.get(0)) : Optional.empty();
    }




    /**
     * 根据查询+
     * 的索引以及字段查询最大第一个结果返回
     *
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param indexName      索引名 请使用索引名 不是类名
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     */
    public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, String indexName, String includes, Class<T> resultClazz, List<Sort.Order> orders){
        return findFieldOptionalBy(fieldName, value, null, indexName, includes, resultClazz, orders);
    }

    public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, JestSearchEnum searchType, String indexName,
                                               String includes, Class<T> resultClazz, List<Sort.Order> orders){
        List<T> list = findFieldLimitBy(fieldName, value, searchType,indexName,includes,resultClazz, orders, 1);
        return ArrayUtils.isNotEmpty(list) ? Optional.ofNullable(list.get(0)) : Optional.empty();
    }

    // One-value projection returning null on no match. indexClazz is only used to find the index;
    // resultClazz is the Java type of the property.
    public <T> T findFieldOneBy(Object param, String includes, Class<T> resultClazz, Class<?> indexClazz){
        return findFieldOneBy(param, getIndexName(indexClazz), includes, resultClazz);
    }

    /**
     * 根据查询+
     * 的索引以及字段查询最大第一个结果返回
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     */
    public <T> T findFieldOneBy(String fieldName, Object value, String includes, Class<T> resultClazz
            , Class<?> indexClazz){
        return findFieldOneBy(fieldName, value, null, includes, resultClazz, indexClazz);
    }

    public <T> T findFieldOneBy(String fieldName, Object value, JestSearchEnum searchType, String includes,
                                Class<T> resultClazz, Class<?> indexClazz) {
        return findFieldOneBy(fieldName, value, searchType, getIndexName(indexClazz), includes, resultClazz);
    }


    public <T> T findFieldOneBy(Object param, String indexName, String includes, Class<T> resultClazz) {
        return findFieldOneBy(param, indexName, includes, resultClazz, PageUtils.getDefaultOrder());
    }

    /**
     * 根据查询+
     * 的索引以及字段查询最大第一个结果返回
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     */
    public <T> T findFieldOneBy(String fieldName, Object value, String indexName, String includes, Class<T> resultClazz) {
        return findFieldOneBy(fieldName, value, null, indexName, includes, resultClazz);
    }


    public <T> T findFieldOneBy(String fieldName, Object value, JestSearchEnum searchType, String indexName
            , String includes, Class<T> resultClazz) {
        return findFieldOneBy(fieldName, value, searchType, indexName, includes, resultClazz, PageUtils.getDefaultOrder());
    }

    public <T> T findFieldOneBy(Object param, String includes, Class<T> resultClazz, List<Sort.Order> orders, Class<?> indexClazz){
        return findFieldOneBy(param, getIndexName(indexClazz), includes, resultClazz, orders);
    }

    /**
     * 根据查询+
     * 的索引以及字段查询最大第一个结果返回
     *
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     */
    public <T> T findFieldOneBy(String fieldName, Object value, String includes, Class<T> resultClazz, List<Sort.Order> orders, Class<?> indexClazz){
        return findFieldOneBy(fieldName, value, null, includes, resultClazz, orders, indexClazz);
    }

    public <T> T findFieldOneBy(String fieldName, Object value,JestSearchEnum searchType, String includes, Class<T> resultClazz
            , List<Sort.Order> orders, Class<?> indexClazz) {
        return findFieldOneBy(fieldName, value, searchType, getIndexName(indexClazz), includes, resultClazz, orders);
    }





    // Same limit-1 query as the Optional form, with null instead of an empty Optional when nothing
    // matched.
    public <T> T findFieldOneBy(Object param, String indexName, String includes, Class<T> resultClazz, List<Sort.Order> orders){
        List<T> list = findFieldLimitBy(param,indexName, includes, resultClazz, orders, 1);
        return ArrayUtils.isNotEmpty(list) ? list.get(0) : null;
    }




    /**
     * 根据查询+
     * 的索引以及字段查询最大第一个结果返回
     *
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param indexName      索引名 请使用索引名 不是类名
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     */
    public <T> T findFieldOneBy(String fieldName, Object value, String indexName, String includes, Class<T> resultClazz, List<Sort.Order> orders){
        return findFieldOneBy(fieldName, value, null, indexName, includes, resultClazz, orders);
    }

    public <T> T findFieldOneBy(String fieldName, Object value, JestSearchEnum searchType, String indexName, String includes,
                                Class<T> resultClazz, List<Sort.Order> orders){
        List<T> list = findFieldLimitBy(fieldName, value, searchType,indexName,includes,resultClazz, orders, 1);
        return ArrayUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    // Field-projection list capped at limit. The property named by includes is converted per hit
    // to resultClazz.
    public <T> List<T> findFieldLimitBy(Object param, String includes, Class<T> resultClazz, Class<?> indexClazz, int limit){
        return  findFieldLimitBy(param, getIndexName(indexClazz), includes, resultClazz, limit);
    }

    /**
     * 根据字段以及字段值查询索引 最多返回 limit 条结果
     *
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     * @param limit       最大返回数量
     */
    public <T> List<T> findFieldLimitBy(String fieldName, Object value, String includes, Class<T> resultClazz,
                                        Class<?> indexClazz, int limit){
        return findFieldLimitBy(fieldName, value, null, includes, resultClazz, indexClazz, limit);
    }

    public <T> List<T> findFieldLimitBy(String fieldName, Object value, JestSearchEnum searchType, String includes,
                                        Class<T> resultClazz, Class<?> indexClazz, int limit){
        return findFieldLimitBy(fieldName, value, searchType, getIndexName(indexClazz), includes, resultClazz, limit);
    }


    public <T> List<T> findFieldLimitBy(Object param, String indexName, String includes, Class<T> resultClazz, int limit){
        return  findFieldLimitBy(param, indexName, includes, resultClazz, PageUtils.getDefaultOrder(), limit);
    }

    /**
     * 根据字段以及字段值查询索引 最多返回 limit 条结果
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param indexName      索引名 请使用索引名 不是类名
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     * @param limit       最大返回数量
     */
    public <T> List<T> findFieldLimitBy(String fieldName, Object value, String indexName, String includes, Class<T> resultClazz,
                                        int limit){
        return findFieldLimitBy(fieldName, value, null, indexName, includes, resultClazz, limit);
    }

    public <T> List<T> findFieldLimitBy(String fieldName, Object value, JestSearchEnum searchType, String indexName,
                                        String includes, Class<T> resultClazz, int limit){
        return findFieldLimitBy(fieldName, value, searchType, indexName, includes, resultClazz,
                PageUtils.getDefaultOrder(), limit);
    }





    public <T> List<T> findFieldLimitBy(Object param, String includes, Class<T> resultClazz, List<Sort.Order> orders,
                                        Class<?> indexClazz, int limit){
        return findFieldLimitBy(param, getIndexName(indexClazz), includes, resultClazz, orders, limit);
    }

    /**
     * 根据字段以及字段值查询索引 最多返回 limit 条结果
     *
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     * @param limit       最大返回数量
     */
    public <T> List<T> findFieldLimitBy(String fieldName, Object value, String includes, Class<T> resultClazz, List<Sort.Order> orders,
                                        Class<?> indexClazz, int limit){
        return findFieldLimitBy(fieldName, value, null, includes, resultClazz, orders, indexClazz, limit);
    }


    public <T> List<T> findFieldLimitBy(String fieldName, Object value, JestSearchEnum searchType, String includes,
                                        Class<T> resultClazz, List<Sort.Order> orders, Class<?> indexClazz, int limit){
        return  findFieldLimitBy(fieldName, value, searchType, getIndexName(indexClazz),
                includes, resultClazz, orders, limit);
    }



    public <T> List<T> findFieldLimitBy(Object param, String indexName, String includes, Class<T> resultClazz, List<Sort.Order> orders, int limit){
        // Sorting and size are applied by sortSourceAndSize with limit boxed, so the
        // max_result_window fallback never applies on this path.
        SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(param, new String[]{includes}, null);
        return findFieldLimitBy(searchSourceBuilder, indexName, includes, resultClazz, orders, limit);

    }



    /**
     * 根据字段以及字段值查询索引 最多返回 limit 条结果
     *
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     * @param indexName      索引名 请使用索引名 不是类名
     * @param includes    搜索函数包含的数据源
     * @param resultClazz 返回结果类
     * @param limit       最大返回数量
     */
    public <T> List<T> findFieldLimitBy(String fieldName, Object value, String indexName, String includes, Class<T> resultClazz,
                                        List<Sort.Order> orders, int limit){
        return findFieldLimitBy(fieldName, value, null, indexName, includes, resultClazz, orders, limit);
    }

    public <T> List<T> findFieldLimitBy(String fieldName, Object value, JestSearchEnum searchType, String indexName, String includes,
                                        Class<T> resultClazz, List<Sort.Order> orders, int limit){
        // A blank fieldName or a null value makes the builder null; the next call returns an empty
        // list in that case.
        SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(fieldName, value, searchType,
                new String[]{includes}, null);
        return findFieldLimitBy(searchSourceBuilder, indexName, includes, resultClazz, orders, limit);
    }

    // Bean mapping limited to the includes fields, returning the first hit or null; a null exclude
    // means nothing is removed beyond what includes leaves out.
    public <T> T findFieldOneByIncludes(Object param, Class<T> resultClazz, String[] includes) {
        return findFieldOneBy(param, resultClazz, includes, null);
    }

    public <T> T findFieldOneByIncludes(String fieldName, Object value, Class<T> resultClazz, String[] includes) {
        return findFieldOneByIncludes(fieldName, value, null, resultClazz, includes);
    }

    public <T> T findFieldOneByIncludes(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz,
                                        String[] includes){
        return findFieldOneBy(fieldName, value, searchType, resultClazz, includes, null);
    }

    public <T> T findFieldOneByIncludes(Object param, Class<T> resultClazz,
                                        String[] includes, List<Sort.Order> orders) {
        return findFieldOneBy(param, resultClazz, includes, null, orders);
    }

    public <T> T findFieldOneByIncludes(String fieldName, Object value, Class<T> resultClazz, String[] includes, List<Sort.Order> orders) {
        return findFieldOneByIncludes(fieldName, value, null, resultClazz, includes, orders);
    }

    public <T> T findFieldOneByIncludes(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz,
                                        String[] includes, List<Sort.Order> orders){
        return findFieldOneBy(fieldName, value, searchType, resultClazz, includes, null, orders);
    }

    // Bean mapping of the first hit with the named fields stripped from _source; those properties
    // keep their default values.
    public <T> T findFieldOneByExclude(Object param, Class<T> resultClazz, String[] exclude) {
        return findFieldOneBy(param, resultClazz, null, exclude);
    }

    public <T> T findFieldOneByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude) {
        return findFieldOneByExclude(fieldName, value, null, resultClazz, exclude);
    }

    public <T> T findFieldOneByExclude(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz,
                                       String[] exclude){
        return findFieldOneBy(fieldName, value, searchType, resultClazz, null, exclude);
    }

    public <T> T findFieldOneByExclude(Object param, Class<T> resultClazz, String[] exclude,
                                       List<Sort.Order> orders) {
        return findFieldOneBy(param, resultClazz, null, exclude, orders);
    }

    public <T> T findFieldOneByExclude(String fieldName, Object value,  Class<T> resultClazz, String[] exclude, List<Sort.Order> orders) {
        return findFieldOneByExclude(fieldName, value, null, resultClazz, exclude, orders);
    }


    public <T> T findFieldOneByExclude(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz,
                                       String[] exclude, List<Sort.Order> orders){
        return findFieldOneBy(fieldName, value, searchType, resultClazz, null, exclude, orders);
    }


    /**
     *
     * @apiNote 根据输入查询关键字查询索引第一个文档返回对应的查询结果
     * @param   param   输入数据条件  {fieldName : value, fieldName2 : value2}结构
     * @param   resultClazz 目标返回数据class类 该类需要文档索引类的字段
     * @return  {@link T}
     */
    public <T> T findFieldOneBy(Object param, Class<T> resultClazz) {
        // Maps the first hit onto resultClazz, fetching only the fields resultClazz declares; the
        // result is null when nothing matched.
        return findFieldOneBy(param, resultClazz,
                getIncludes(resultClazz), null, PageUtils.getDefaultOrder());
    }

    /**
     * 根据查询+
     * 的索引以及字段查询最大第一个结果返回
     *
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     */
    public <T> T findFieldOneBy(String fieldName, Object value, Class<T> resultClazz) {
        return findFieldOneBy(fieldName, value, null, resultClazz);
    }

    public <T> T findFieldOneBy(String fieldName, Object value,  JestSearchEnum searchType, Class<T> resultClazz){
        return findFieldOneBy(fieldName, value, searchType, resultClazz, getIncludes(resultClazz),
                null, PageUtils.getDefaultOrder());
    }


    /**
     * 根据索引返回表 且排除对应的索引
     *
     * @param param       要搜索的字段索引
     * @param resultClazz 返回对应数据源
     * @param includes    搜索同时包含的对应数据源
     * @param exclude     搜索排除的对应数据源
     * @return {@link T}
     */
    public <T> T findFieldOneBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude) {
        return findFieldOneBy(param, resultClazz, includes, exclude, PageUtils.getDefaultOrder());
    }

    /**
     * 根据查询+
     * 的索引以及字段查询最大第一个结果返回
     *
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     */
    public <T> T findFieldOneBy(String fieldName, Object value, Class<T> resultClazz,
                                String[] includes, String[] exclude) {
        return findFieldOneBy(fieldName, value, null, resultClazz, includes, exclude);
    }

    public <T> T findFieldOneBy(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz,
                                String[] includes, String[] exclude){
        return findFieldOneBy(fieldName, value, searchType, resultClazz, includes, exclude, PageUtils.getDefaultOrder());
    }

    /**
     * 根据索引返回表 默认返回类所有属性 支持排序
     *
     * @param param       要搜索的字段索引
     * @param resultClazz 返回对应数据源
     * @param orders      搜索结果排序
     * @return {@link T}
     */
    public <T> T findFieldOneBy(Object param, Class<T> resultClazz, List<Sort.Order> orders) {
        // orElseGet(() -> null) turns the empty Optional back into null, keeping the One-style
        // contract on top of the Optional path.
        return findFieldOptionalBy(param, resultClazz,
                getIncludes(resultClazz), null, orders).orElseGet(() -> null);
    }

    /**
     * 根据查询+
     * 的索引以及字段查询最大第一个结果返回
     *
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     */
    public <T> T findFieldOneBy(String fieldName, Object value, Class<T> resultClazz, List<Sort.Order> orders) {
        return findFieldOneBy(fieldName, value, null, resultClazz, orders);
    }

    public <T> T findFieldOneBy(String fieldName, Object value,JestSearchEnum searchType, Class<T> resultClazz,
                                List<Sort.Order> orders){
        return findFieldOptionalBy(fieldName, value, searchType, resultClazz, getIncludes(resultClazz),
                null, orders).orElseGet(() -> null);
    }


    /**
     * 根据索引返回表 且排除对应的索引 支持排序
     * @param param       要搜索的字段索引
     * @param resultClazz 返回对应数据源
     * @param includes    搜索同时包含的对应数据源
     * @param exclude     搜索排除的对应数据源
     * @param orders      搜索结果排序
     * @return {@link T}
     */
    public <T> T findFieldOneBy(Object param, Class<T> resultClazz, String[] includes
            , String[] exclude, List<Sort.Order> orders) {
        return findFieldOptionalBy(param, resultClazz, includes, exclude, orders).orElseGet(() -> null);
    }

    /**
     * 根据查询+
     * 的索引以及字段查询最大第一个结果返回
     * @param fieldName   要搜索的字段索引
     * @param value       字段值
     */
    public <T> T findFieldOneBy(String fieldName, Object value, Class<T> resultClazz,
                                String[] includes, String[] exclude, List<Sort.Order> orders) {
        return findFieldOneBy(fieldName, value, null, resultClazz, includes, exclude, orders);
    }

    public <T> T findFieldOneBy(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz,
                                String[] includes, String[] exclude, List<Sort.Order> orders){
        return findFieldOptionalBy(fieldName, value, searchType, resultClazz, includes,
                exclude, orders).orElseGet(() -> null);
    }


    /**
     * 根据关键字输入去搜索索引 只返回包含的字段 返回第一个结果
     *
     * @param param       拼接字段 = 字段值 = 字段值 形式
     * @param resultClazz 返回数据源类
     * @param includes    索引字段
     * @return {@link Optional}
     */
    public <T> Optional<T> findFieldOptionalByIncludes(Object param, Class<T> resultClazz,
                                                       String[] includes) {
        // A null exclude array is sent as an empty array by fetchSource, so only includes shapes
        // the returned source.
        return findFieldOptionalBy(param, resultClazz, includes, null);
    }

	/* *********************get********************* */

	/**
	 * 针对单字段: 查询指定字段的值, 取第一个需要的字段
	 */
	public <T> Optional<T> findFieldOptionalByIncludes(String fieldName, Object fieldValue, Class<T> resultClazz, String[] includes) {
		// Single-field Optional lookup with exact matching, since the search type passed on is
		// null.
		return findFieldOptionalByIncludes(fieldName, fieldValue, null, resultClazz, includes);
	}
	public <T> Optional<T> findFieldOptionalByIncludes(String fieldName, Object fieldValue, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes) {
		return findFieldOptionalBy(fieldName, fieldValue, searchEnum, resultClazz, includes, null);
	}
	public <T> Optional<T> findFieldOptionalByIncludes(Object param, Class<T> resultClazz, String[] includes, List<Sort.Order> orders) {
		return findFieldOptionalBy(param, resultClazz, includes, null, orders);
	}

	public <T> Optional<T> findFieldOptionalByIncludes(String fieldName, Object fieldValue, Class<T> resultClazz, String[] includes, List<Sort.Order> orders) {
		return findFieldOptionalByIncludes(fieldName, fieldValue, null, resultClazz, includes, orders);
	}
	public <T> Optional<T> findFieldOptionalByIncludes(String fieldName, Object fieldValue, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, List<Sort.Order> orders) {
		return findFieldOptionalBy(fieldName, fieldValue, searchEnum, resultClazz, includes, null, orders);
	}

	public <T> Optional<T> findFieldOptionalByExclude(Object param, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders) {
		return findFieldOptionalBy(param, resultClazz, null, exclude, orders);
	}
	public <T> Optional<T> findFieldOptionalByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders) {
		return findFieldOptionalByExclude(fieldName, value, null, resultClazz, exclude, orders);
	}
	public <T> Optional<T> findFieldOptionalByExclude(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders) {
		return findFieldOptionalBy(fieldName, value, searchEnum, resultClazz, null, exclude, orders);
	}
	public <T> Optional<T> findFieldOptionalByExclude(Object param, Class<T> resultClazz, String[] exclude) {
		return findFieldOptionalBy(param, resultClazz, null, exclude);
	}
	public <T> Optional<T> findFieldOptionalByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude) {
		return findFieldOptionalByExclude(fieldName, value, null, resultClazz, exclude);
	}
	public <T> Optional<T> findFieldOptionalByExclude(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] exclude) {
		return findFieldOptionalBy(fieldName, value, searchEnum, resultClazz, null, exclude);
	}

	// getIncludes(resultClazz) decides the fetched fields, so a result class with no fields throws
	// before any request.
	public <T> Optional<T> findFieldOptionalBy(Object param, Class<T> resultClazz) {
		return findFieldOptionalBy(param, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder());
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, Class<T> resultClazz) {
		return findFieldOptionalBy(fieldName, value, null, resultClazz);
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz) {
		return findFieldOptionalBy(fieldName, value, searchEnum, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder());
	}
	public <T> Optional<T> findFieldOptionalBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude) {
		return findFieldOptionalBy(param, resultClazz, includes, exclude, PageUtils.getDefaultOrder());
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, Class<T> resultClazz, String[] includes, String[] exclude) {
		return findFieldOptionalBy(fieldName, value, null, resultClazz, includes, exclude);
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, String[] exclude) {
		return findFieldOptionalBy(fieldName, value, searchEnum, resultClazz, includes, exclude, PageUtils.getDefaultOrder());
	}
	public <T> Optional<T> findFieldOptionalBy(Object param, Class<T> resultClazz, List<Sort.Order> orders) {
		return findFieldOptionalBy(param, resultClazz, getIncludes(resultClazz), null, orders);
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, Class<T> resultClazz, List<Sort.Order> orders) {
		return findFieldOptionalBy(fieldName, value, null, resultClazz, orders);
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, List<Sort.Order> orders) {
		return findFieldOptionalBy(fieldName, value, searchEnum, resultClazz, getIncludes(resultClazz), null, orders);
	}
	public <T> Optional<T> findFieldOptionalBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders) {
		// Limit 1 is passed as the search size; the first mapped bean, or null, is wrapped with
		// ofNullable.
		List<T> fieldByLimit = findFieldLimitBy(param, resultClazz, includes, exclude, orders, 1);
		T t = ArrayUtils.isNotEmpty(fieldByLimit) ? fieldByLimit.get(0) : null;
		return Optional.ofNullable(t);
	}

	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders) {
		return findFieldOptionalBy(fieldName, value, null, resultClazz, includes, exclude, orders);
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders) {
		List<T> fieldByLimit = findFieldLimitBy(fieldName, value, searchEnum, resultClazz, includes, exclude, orders, 1);
		T t = ArrayUtils.isNotEmpty(fieldByLimit) ? fieldByLimit.get(0) : null;
		return Optional.ofNullable(t);
	}

	/**
	 * 查询部分字段: limit size
	 */
	public <T> List<T> findFieldLimitByIncludes(Object param, Class<T> resultClazz, String[] includes, List<Sort.Order> orders, int size) {
		// size is the exact search size; no max_result_window fallback applies because the size is
		// given.
		return findFieldLimitBy(param, resultClazz, includes, null, orders, size);
	}

	public <T> List<T> findFieldLimitByIncludes(String fieldName, Object value, Class<T> resultClazz, String[] includes, List<Sort.Order> orders, int size) {
		return findFieldLimitByIncludes(fieldName, value, null, resultClazz, includes, orders, size);
	}
	public <T> List<T> findFieldLimitByIncludes(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, includes, null, orders, size);
	}
	public <T> List<T> findFieldLimitByIncludes(Object param, Class<T> resultClazz, String[] includes, int size) {
		return findFieldLimitBy(param, resultClazz, includes, null, PageUtils.getDefaultOrder(), size);
	}

	public <T> List<T> findFieldLimitByIncludes(String fieldName, Object value, Class<T> resultClazz, String[] includes, int size) {
		return findFieldLimitByIncludes(fieldName, value, null, resultClazz, includes, size);
	}
	public <T> List<T> findFieldLimitByIncludes(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, includes, null, PageUtils.getDefaultOrder(), size);
	}

	public <T> List<T> findFieldLimitByExclude(Object param, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(param, resultClazz, null, exclude, orders, size);
	}

	public <T> List<T> findFieldLimitByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders, int size) {
		return findFieldLimitByExclude(fieldName, value, null, resultClazz, exclude, orders, size);
	}
	public <T> List<T> findFieldLimitByExclude(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, null, exclude, orders, size);
	}
	public <T> List<T> findFieldLimitByExclude(Object param, Class<T> resultClazz, String[] exclude, int size) {
		return findFieldLimitBy(param, resultClazz, null, exclude, PageUtils.getDefaultOrder(), size);
	}

	public <T> List<T> findFieldLimitByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude, int size) {
		return findFieldLimitByExclude(fieldName, value, null, resultClazz, exclude, size);
	}
	public <T> List<T> findFieldLimitByExclude(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] exclude, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, null, exclude, PageUtils.getDefaultOrder(), size);
	}

	// List mapping with both include and exclude filters; both arrays go to fetchSource unchanged
	// when non-empty.
	public <T> List<T> findFieldLimitBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude, int size) {
		return findFieldLimitBy(param, resultClazz, includes, exclude, PageUtils.getDefaultOrder(), size);
	}

	public <T> List<T> findFieldLimitBy(String fieldName, Object value, Class<T> resultClazz, String[] includes, String[] exclude, int size) {
		return findFieldLimitBy(fieldName, value, null, resultClazz, includes, exclude, size);
	}
	public <T> List<T> findFieldLimitBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, String[] exclude, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, includes, exclude, PageUtils.getDefaultOrder(), size);
	}

	/**
	 * 查询limit size
	 */
	public <T> List<T> findFieldLimitBy(Object param, Class<T> resultClazz, int size) {
		// Fields come from resultClazz, so this returns up to size beans with only their own
		// properties fetched.
		return findFieldLimitBy(param, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder(), size);
	}

	public <T> List<T> findFieldLimitBy(String fieldName, Object value, Class<T> resultClazz, int size) {
		return findFieldLimitBy(fieldName, value, null, resultClazz, size);
	}
	public <T> List<T> findFieldLimitBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder(), size);
	}

	public <T> List<T> findFieldLimitBy(Object param, Class<T> resultClazz, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(param, resultClazz, getIncludes(resultClazz), null, orders, size);
	}

	public <T> List<T> findFieldLimitBy(String fieldName, Object value, Class<T> resultClazz, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(fieldName, value, null, resultClazz, orders, size);
	}
	public <T> List<T> findFieldLimitBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, getIncludes(resultClazz), null, orders, size);
	}


	/**
	 * 查询limit size
	 */
	public <T> List<T> findFieldLimitBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders, int size) {
		// The query object becomes the bool query; the size is set to the given value and the
		// index comes from resultClazz.
		SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(param, includes, exclude);
		return findFieldLimitBy(searchSourceBuilder, resultClazz, orders, size);
	}

	public <T> List<T> findFieldLimitBy(String fieldName, Object fieldValue, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(fieldName, fieldValue, null, resultClazz, includes, exclude, orders, size);
	}
	public <T> List<T> findFieldLimitBy(String fieldName, Object fieldValue, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders, int size) {
		// A blank field or null value gives a null builder, and findFieldLimitBy returns an empty
		// list for it.
		SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(fieldName, fieldValue, searchEnum, includes, exclude);
		return findFieldLimitBy(searchSourceBuilder, resultClazz, orders, size);
	}

	// Paged bean mapping restricted to includes; page and size are turned into from and size by
	// the SearchSourceBuilder paged findFieldBy.
	public <T> PageInfoVO<T> findFieldByIncludes(Object param, Class<T> resultClazz, String[] includes, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(param, resultClazz, includes, null, orders, page, size);
	}

	public <T> PageInfoVO<T> findFieldByIncludes(String fieldName, Object value, Class<T> resultClazz, String[] includes, List<Sort.Order> orders, int page, int size) {
		return findFieldByIncludes(fieldName, value, null, resultClazz, includes, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldByIncludes(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(fieldName, value, searchEnum, resultClazz, includes, null, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldByIncludes(Object param, Class<T> resultClazz, String[] includes, int page, int size) {
		// No order list is given, so PageUtils.getDefaultOrder() decides the sort of the page.
		return findFieldBy(param, resultClazz, includes, null, page, size);
	}

	public <T> PageInfoVO<T> findFieldByIncludes(String fieldName, Object value, Class<T> resultClazz, String[] includes, int page, int size) {
		return findFieldByIncludes(fieldName, value, null, resultClazz, includes, page, size);
	}
	public <T> PageInfoVO<T> findFieldByIncludes(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, int page, int size) {
		return findFieldBy(fieldName, value, searchEnum, resultClazz, includes, null, page, size);
	}

	public <T> PageInfoVO<T> findFieldByExclude(Object param, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(param, resultClazz, null, exclude, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders, int page, int size) {
		return findFieldByExclude(fieldName, value, null, resultClazz, exclude, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldByExclude(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(fieldName, value, searchEnum, resultClazz, null, exclude, orders, page, size);
	}

	public <T> PageInfoVO<T> findFieldByExclude(Object param, Class<T> resultClazz, String[] exclude, int page, int size) {
		return findFieldBy(param, resultClazz, null, exclude, page, size);
	}
	public <T> PageInfoVO<T> findFieldByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude, int page, int size) {
		return findFieldByExclude(fieldName, value, null, resultClazz, exclude, page, size);
	}
	public <T> PageInfoVO<T> findFieldByExclude(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] exclude, int page, int size) {
		return findFieldBy(fieldName, value, searchEnum, resultClazz, null, exclude, page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(Object param, Class<T> resultClazz, int page, int size) {
		// The paged forms use PageUtils.getDefaultOrder(false), while the list forms use the
		// no-argument default.
		return findFieldBy(param, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder(false), page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, Class<T> resultClazz, int page, int size) {
		return findFieldBy(fieldName, value, null, resultClazz, page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, int page, int size) {
		return findFieldBy(fieldName, value, searchEnum, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder(false), page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude, int page, int size) {
		return findFieldBy(param, resultClazz, includes, exclude, PageUtils.getDefaultOrder(false), page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, Class<T> resultClazz, String[] includes, String[] exclude, int page, int size) {
		return findFieldBy(fieldName, value, null, resultClazz, includes, exclude, page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, String[] exclude, int page, int size) {
		return findFieldBy(fieldName, value, searchEnum, resultClazz, includes, exclude, PageUtils.getDefaultOrder(false), page, size);
	}

	public <T> PageInfoVO<T> findFieldBy(Object param, Class<T> resultClazz, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(param, resultClazz, getIncludes(resultClazz), null, orders, page, size);
	}

	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, Class<T> resultClazz, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(fieldName, value, null, resultClazz, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(fieldName, value, searchEnum, resultClazz, getIncludes(resultClazz), null, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders, int page, int size) {
		// Source filtering is not applied here. includes and exclude are added inside the paged
		// findFieldBy after the count request, so the count body carries only the query.
		SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(param);
		return findFieldBy(searchSourceBuilder, resultClazz, includes, exclude, orders, page, size);
	}

	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(fieldName, value, null, resultClazz, includes, exclude, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders, int page, int size) {
		// A blank field or null value makes the builder null. The paged findFieldBy then returns
		// an empty page with 0 pages and a total of 0.
		SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(fieldName, value, searchEnum);
		return findFieldBy(searchSourceBuilder, resultClazz, includes, exclude, orders, page, size);
	}

	/**
	 * 查询聚合结果
	 */
	public <T> T findAggregationsBy(Object param, Class<T> resultClazz) {
		// The aggregation request is built from param's annotations with logging off, and the
		// response is read against resultClazz, whose field names must equal the aggregation
		// names.
		String query = getSearchSourceBuilder(param, false);
		return findAggregationsBy(query, resultClazz);
	}

    public <T> T findAggregationsBy(String query, Class<T> resultClazz) {
        // execute resolves the index from resultClazz's Document annotation, so the result class,
        // not the query object, names the index to search.
        JsonObject jsonObject = execute(query, resultClazz);
        if (ObjectUtils.isNotEmpty(jsonObject)) {
            try {
                // A response without the aggregations member skips the mapping, and the method
                // returns null rather than an empty instance.
                JsonObject aggregations = jsonObject.getAsJsonObject(StarterConstants.JEST_AGGREGATIONS_NAME);
                if (ObjectUtils.isNotEmpty(aggregations)) {
                    T t = resultClazz.getDeclaredConstructor().newInstance();
                    // Only fields declared on resultClazz itself are read; inherited fields keep
                    // their defaults.
                    Field[] fields = resultClazz.getDeclaredFields();
                    for (Field field : fields) {
                        // The lookup uses the Java field name, not annotation.value(). A renamed
                        // aggregation is found only when the result field carries the
                        // aggregation's name.
                        JsonObject asJsonObject = aggregations.getAsJsonObject(field.getName());
                        if (asJsonObject != null) {
                            if (field.isAnnotationPresent(JestAggregationsBuckets.class)) {
                                field.setAccessible(true);
                                final JestAggregationsBuckets annotation = field.getAnnotation(JestAggregationsBuckets.class);

                                // isTotalSize fields take the overall hit count from hits.total
                                // instead of any aggregation value. The Long is set by reflection,
                                // so the field must be long or Long.
                                if(annotation.isTotalSize()){
                                    JsonElement jsonElement = jsonObject.getAsJsonObject("hits").get("total");
                                    field.set(t, jsonElement.getAsLong());
                                }else {
                                    Type genericType = field.getGenericType();
                                    // A List<X> field that is not a sub-aggregation container gets
                                    // one X per bucket. The top-hits path is chosen when
                                    // resultClazz has @JestTopHitsResult and the aggregation's
                                    // JSON text contains 'hits' anywhere.
                                    if (genericType instanceof ParameterizedType && !annotation.isSubAggs()) {
                                        ParameterizedType pt = (ParameterizedType) genericType;
                                        Class<?> type = (Class<?>) pt.getActualTypeArguments()[0];
                                        final List<?> aggregationsBuckets;
                                        if (resultClazz.isAnnotationPresent(JestTopHitsResult.class)
                                                && asJsonObject.toString().contains("hits")) {
                                            aggregationsBuckets = findAggregationsBucketsByTopHits(asJsonObject, type);
                                        } else {
                                            aggregationsBuckets = findAggregationsBucketsBy(asJsonObject, type);
                                        }
                                        field.set(t, aggregationsBuckets);
                                    } else if (annotation.isSubAggs()) {
                                        // Sub-aggregation containers are rebuilt from the nested
                                        // JSON by setSubAggs, which walks the container class's
                                        // own annotated fields.
                                        setSubAggs(t, annotation, field, asJsonObject);
                                    } else {
                                        // Other annotated fields take one value. For terms and
                                        // date_histogram that is the key of the first bucket, or
                                        // the bucket count when termsReturnSize is set. For
                                        // date_histogram the whole aggregations object is also
                                        // passed as the parent for key lookup.
                                        boolean isTerms = annotation.type().equals(JestAggsTypeEnum.TERMS) || annotation.type().equals(JestAggsTypeEnum.DATE_HISTOGRAM);
                                        setValue(t, field, asJsonObject, isTerms, annotation.type().equals(JestAggsTypeEnum.DATE_HISTOGRAM) ? aggregations : null, annotation.termsReturnSize());
                                    }
                                }
                            } else {
                                // Unannotated fields read value_as_string or value from the
                                // aggregation of the same name, as single-value metrics such as
                                // sum or max return them.
                                setValue(t, field, asJsonObject, false, null, null);
                            }
                        }
                    }
                    return t;
                }
            } catch (Exception e) {
                // Reflection and JSON errors are printed, and the method returns null instead of a
                // partly filled instance.
                e.printStackTrace();
            }
        }
        return null;
    }

    public <T> T findAggregationsBucketsFieldCountBy(Object param, Class<T> resultClazz) {
        T t = null;
        try {
            String query = getSearchSourceBuilder(param, false);
            JsonObject execute = execute(query, resultClazz);
            // The instance is created before the response is checked. A missing response gives an
            // instance with default values, while any exception gives null.
            t = resultClazz.getDeclaredConstructor().newInstance();
            if (ObjectUtils.isNotEmpty(execute)) {
                JsonObject jsonObject = execute.getAsJsonObject(StarterConstants.JEST_AGGREGATIONS_NAME);
                if (ObjectUtils.isNotEmpty(jsonObject)) {
                    // getAggrName(param) takes the name from an annotated field of param. That
                    // aggregation's buckets are read as FieldAggrCountVO key and doc_count pairs.
                    String aggrName = getAggrName(param);
                    fieldCountResponse(jsonObject, aggrName, t, resultClazz);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return t;
    }

    public <T> List<T> findAggregationsBucketsBy(Object param, Class<T> resultClazz) {
        String query = getSearchSourceBuilder(param, false);
        return findAggregationsBucketsBy(query, resultClazz);
    }

    public <T> List<T> findAggregationsBucketsBy(String query, Class<T> resultClazz) {
        JsonObject execute = execute(query, resultClazz);
        if (ObjectUtils.isNotEmpty(execute)) {
            JsonObject jsonObject = execute.getAsJsonObject(StarterConstants.JEST_AGGREGATIONS_NAME);
            if (ObjectUtils.isNotEmpty(jsonObject)) {
                // Top hits apply when resultClazz has @JestTopHitsResult and 'hits' appears
                // anywhere in the aggregations text, so a metric named with 'hits' would also
                // trigger this path.
                if (resultClazz.isAnnotationPresent(JestTopHitsResult.class)
                        && jsonObject.toString().contains("hits")) {
                    return findAggregationsBucketsByTopHits(jsonObject, resultClazz);
                } else {
                    // Otherwise the buckets come from the aggregation named by
                    // getAggrName(resultClazz): the class-level annotation value or the simple
                    // class name with its first letter lower-cased. For example, OrderCountVO
                    // looks for orderCountVO.
                    JsonObject bucket = jsonObject.getAsJsonObject(getAggrName(resultClazz));
                    return findAggregationsBucketsBy(bucket, resultClazz);
                }
            }
        }
        // No response, or a response without aggregations, gives a new empty list.
        return new ArrayList<>();
    }

    public <T> T findAggregationsBucketsByLimit1(Object param, Class<T> resultClazz) {
        String query = getSearchSourceBuilder(param, false);
        return findAggregationsBucketsByLimit1(query, resultClazz);
    }

    public <T> T findAggregationsBucketsByLimit1(String query, Class<T> resultClazz) {
        List<T> aggregationsBucketsBy = findAggregationsBucketsBy(query, resultClazz);
        // When nothing matched, a default instance is returned so callers still get an object;
        // only a failing no-argument constructor makes the result null.
        if (aggregationsBucketsBy.isEmpty()) {
            try {
                return resultClazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                return null;
            }
        } else {
            return aggregationsBucketsBy.get(0);
        }
    }

    public <T> List<T> findAggregationsBucketsByLimit(Object param, Class<T> resultClazz, int limit) {
        String query = getSearchSourceBuilder(param, false);
        return findAggregationsBucketsByLimit(query, resultClazz, limit);
    }

    public <T> List<T> findAggregationsBucketsByLimit(String query, Class<T> resultClazz, int limit) {
        // A limit of zero or below returns an empty list without sending the query.
        if (limit <= 0) {
            return new ArrayList<>();
        }
        List<T> aggregationsBucketsBy = findAggregationsBucketsBy(query, resultClazz);
        if (aggregationsBucketsBy.isEmpty()) {
            return aggregationsBucketsBy;
        } else if (aggregationsBucketsBy.size() > limit) {
            // subList returns a view backed by the full result list, not a copy, so changes
            // through it show in the larger list.
            return aggregationsBucketsBy.subList(0, limit);
        } else {
            return aggregationsBucketsBy;
        }
    }

    public <T> PageInfoVO<T> findAggregationsBucketsByPageable(Object param, Class<T> resultClazz) {
        // The count request runs first, with only the paging aggregations, to learn the number of
        // distinct buckets.
        PageInfoVO<T> pageInfoVO = countAggregationsBucketsBy(param, resultClazz);
        // The full aggregation query runs only when that total is positive; otherwise the count's
        // empty PageInfoVO is returned as it is.
        if (pageInfoVO.getTotalSizes() > 0) {
            String query = getSearchSourceBuilder(param, false);
            List<T> res = findAggregationsBucketsBy(query, resultClazz);
            pageInfoVO.setContent(res);
        }
        return pageInfoVO;
    }

    public <T> PageInfoVO<T> countAggregationsBucketsBy(Object param, Class<T> resultClazz) {
        SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilderAndQuery(param);
        Class<?> aClass = param.getClass();
        Field[] fields = BeanUtils.getFields(aClass);
        // The default page size holds when param has no @JestAggregationsBucketsPageable field, or
        // when getPageSize falls back.
        int pageSize = StarterConstants.JEST_DEFAULT_PAGE_SIZE;
        boolean isBucket = false;
        boolean isSize = false;
        for (Field field : fields) {
            // Only the first annotated field whose annotation has isSubAggs true sets up the
            // paging aggregations. getPageAggregationsBucket returns false for other fields, so
            // the scan goes on.
            if (field.isAnnotationPresent(JestAggregationsBuckets.class) && !isBucket) {
                isBucket = getPageAggregationsBucket(field, param, searchSourceBuilder);
            }
            // Page size is taken from the first pageable field only; later pageable fields are not
            // read.
            if (field.isAnnotationPresent(JestAggregationsBucketsPageable.class) && !isSize) {
                pageSize = getPageSize(field, param, aClass);
                isSize = true;
            }
            // The loop stops once both parts are found, so fields after that point are not
            // examined.
            if (isBucket && isSize) {
                break;
            }
        }
        String query = searchSourceBuilder.toString();
        try {
            JsonObject execute = execute(query, resultClazz);
            if (ObjectUtils.isNotEmpty(execute)) {
                // The total is the value of the cardinality aggregation named by
                // ES_BUCKETS_PAGE_TOTAL_SIZE_KEY. Elasticsearch computes cardinality approximately
                // at high counts. A response without it throws here, is printed, and falls through
                // to the zero result.
                int totalSizes = execute.getAsJsonObject(StarterConstants.JEST_AGGREGATIONS_NAME).getAsJsonObject(StarterConstants.ES_BUCKETS_PAGE_TOTAL_SIZE_KEY).get("value").getAsInt();
                // countTotalPages rounds up, so 25 distinct keys with a page size of 10 give 3
                // pages.
                int totalPages = countTotalPages(totalSizes, pageSize);
                return new PageInfoVO<>(totalPages, totalSizes, new ArrayList<>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on any failure or when there is no response: 0 pages, a total of 0 and an empty
        // content list.
        return new PageInfoVO<>(0, 0L, new ArrayList<>());
    }

    public SearchSourceBuilder newSearchSourceBuilderAndQuery(Object param) {
        SearchSourceBuilder searchSourceBuilder = new SearchSourceBuilder();
        // Size 0 keeps hits out of the response; callers add aggregations to this builder and
        // serialize it themselves.
        searchSourceBuilder.size(0);
        BoolQueryBuilder boolQueryBuilder = getBoolQueryBuilder(param, false);
        searchSourceBuilder.query(boolQueryBuilder);
        return searchSourceBuilder;
    }

    /**
     * Index name and type come from Document; a blank type falls back to the index name, as in
     * the bulk shell file. Without Document, both are left unchanged.
     */
    public void getIndexNameAndType(Class<?> clazz, AtomicReference<String> indexName, AtomicReference<String> indexType) {
        if (clazz.isAnnotationPresent(Document.class)) {
            Document document = clazz.getAnnotation(Document.class);
            indexName.set(document.indexName());
            indexType.set(StringUtil.isNotBlank(document.type()) ? document.type() : document.indexName());
        }
    }

    public static String getIndexName(Class<?> clazz) {
        // Static and without side effects. It returns null for a class without Document, and
        // callers pass that on as an index name, where executeHits and the count path handle blank
        // names.
        if (clazz.isAnnotationPresent(Document.class)) {
            Document document = clazz.getAnnotation(Document.class);
            return document.indexName();
        }
        return null;
    }

    public void executeAsync(Bulk build) {
        // Returns at once. The result handler only logs, so neither a failed bulk nor a transport
        // error reaches the caller.
        jestClient.executeAsync(build, new JestResultHandler<BulkResult>() {
            @Override
            public void completed(BulkResult bulkResult) {
                if (bulkResult.isSucceeded()) {
                    log.info("\n\nJest异步执行成功！\n语句：{}\n\n", build);
                } else {
                    // A failed bulk logs the error message when there is one, otherwise the whole
                    // response JSON, together with the per-item results serialized by fastjson.
                    log.info("\n\nJest异步执行失败！\n语句：{},\n错误信息：{}\nItems：{}\n\n", build,
                            ObjectUtils.isNotEmpty(bulkResult.getErrorMessage()) ? bulkResult.getErrorMessage() : bulkResult.getJsonObject(),
                            JSONObject.toJSONString(bulkResult.getItems()));
                }
            }

            @Override
            public void failed(Exception e) {
                log.error("\n\nJest异步执行失败！\n\n", e);
            }
        });
    }

    public BulkResult execute(Bulk build) throws Exception {
        // A failed bulk is logged and thrown, so the caller learns that documents were not written.
        final BulkResult execute = jestClient.execute(build);
        if (!execute.isSucceeded()) {
            log.info("\n\nJest执行：{}\n错误信息：{}\n错误详情：{}\n报文：{}\n\n", execute.isSucceeded(), execute.getErrorMessage()
                    , JSONObject.toJSONString(execute.getItems()), execute.getJsonObject());
            throw new CustomException(execute.getErrorMessage());
        }
        return execute;
    }

    public SearchResult execute(Search build) throws Exception {
        final SearchResult execute = jestClient.execute(build);
        // Unlike the bulk form, a failed search is only logged and is still returned. Callers
        // check isSucceeded, as searchResultToJavaObject does.
        if (!execute.isSucceeded()) {
            log.info("\n\nJest执行：{}\n错误信息：{}\n报文：{}\n\n", execute.isSucceeded(), execute.getErrorMessage(), execute.getJsonObject());
        }
        return execute;
    }

    public JsonObject execute(Action<?> build) throws IOException {
        // Returns the raw response JSON with no success check. The count and update-by-query
        // callers inspect it themselves, and IOException propagates to them.
        return jestClient.execute(build).getJsonObject();
    }

    public <T> long executeCount(Class<T> clazz) {
        // An empty SearchSourceBuilder serializes to an empty body, which counts every document in
        // clazz's index.
        return executeCount(new SearchSourceBuilder().toString(), clazz);
    }

    public <T> long executeCount(String query, Class<T> clazz) {
        // Both holders start as empty strings, so a class without Document sends an empty index
        // and type in the Count request.
        AtomicReference<String> indexName = new AtomicReference<>("");
        AtomicReference<String> indexType = new AtomicReference<>("");
        getIndexNameAndType(clazz, indexName, indexType);
        log.warn("\n\njest execute count 统计 索引：{} 多条件查询执行查询语句: {}\n", indexName, StringUtil.removeEnter(query));
        Count.Builder builder = new Count.Builder().query(query)
                .addIndex(indexName.get())
                .addType(indexType.get());
        try {
            // Only IOException is caught and turned into 0, so a result of 0 covers both an empty
            // match and a failed transport call.
            final JsonObject execute = execute(builder.build());
            return execute.get("count").getAsLong();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public <T> JsonObject execute(String query, Class<T> clazz) {
        AtomicReference<String> indexName = new AtomicReference<>("");
        AtomicReference<String> indexType = new AtomicReference<>("");
        // Index and type come only from clazz's Document annotation; the query text is logged
        // before it is sent.
        getIndexNameAndType(clazz, indexName, indexType);
        log.warn("\n\njest execute 索引：{} 多条件查询执行查询语句: {}\n", indexName, StringUtil.removeEnter(query));
        return execute(query, clazz, indexName, indexType);
    }

    public <T> List<T> executeHits(String query, Class<T> clazz, String index, String fieldName) {
        AtomicReference<String> indexName = new AtomicReference<>("");
        AtomicReference<String> indexType = new AtomicReference<>("");
        // An explicit index wins and the type then stays empty. Otherwise both come from clazz's
        // Document annotation.
        if (StringUtil.isNotBlank(index)) {
            indexName.set(index);
        } else {
            getIndexNameAndType(clazz, indexName, indexType);
        }
        log.warn("\n\njest execute 索引：{} 多条件查询执行查询语句: {}\n", indexName, StringUtil.removeEnter(query));
        SearchResult searchResult = executeSearchResult(query, clazz, indexName, indexType);
        // fieldName decides the shape of each element: a single converted property, or the whole
        // _source mapped onto clazz.
        return searchResultToJavaObject(searchResult, clazz, fieldName);
    }

    public <T> List<T> searchResultToJavaObject(SearchResult searchResult, Class<T> clazz, String fieldName) {
        List<T> res = new ArrayList<>();
        // A null or failed result yields an empty list, so the list alone does not tell a failed
        // search from no match.
        if (ObjectUtils.isNotEmpty(searchResult) && searchResult.isSucceeded()) {
            String jsonString = searchResult.getJsonString();
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONObject("hits").getJSONArray("hits");
            for (Object o : jsonArray) {
                JSONObject source = ((JSONObject) o).getJSONObject("_source");
                // With a field name, each hit contributes only that _source property, converted to
                // clazz. A hit whose _source lacks the property contributes whatever the
                // conversion makes of null.
                if (StringUtil.isNotBlank(fieldName)) {
                    res.add(BeanUtils.convertVarClassType(source.get(fieldName), clazz, null));
                    continue;
                }
                res.add(source.toJavaObject(clazz));
            }
        }
        return res;
    }

    public <T> SearchResult executeSearchResult(String query, Class<T> clazz, AtomicReference<String> indexName, AtomicReference<String> indexType) {
        // A null holder or a blank name is replaced by new holders filled from clazz; the caller's
        // holders are not changed in that case.
        if (ObjectUtils.isNull(indexName) || StringUtil.isBlank(indexName.get())) {
            indexName = new AtomicReference<>("");
            indexType = new AtomicReference<>("");
            getIndexNameAndType(clazz, indexName, indexType);
        }
        try {
            final Search.Builder searchBuilder = new Search.Builder(query)
                    .addIndex(indexName.get())
                    .addType(indexType.get());
            return execute(searchBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> JsonObject execute(String query, Class<T> clazz, AtomicReference<String> indexName, AtomicReference<String> indexType) {
        SearchResult searchResult = executeSearchResult(query, clazz, indexName, indexType);
        if (ObjectUtils.isNotEmpty(searchResult)) {
            return searchResult.getJsonObject();
        }
        return null;
    }

    public <T> void setSubAggs(T t, JestAggregationsBuckets annotation, Field field, JsonObject asJsonObject) {
        try {
            if (annotation.isSubAggs()) {
                // The field's declared type is the container class. It needs a no-argument
                // constructor and is built anew from the sub-aggregation JSON on each call.
                Class<?> clazz = field.getType();
                Object o = clazz.getDeclaredConstructor().newInstance();
                Field[] fields = clazz.getDeclaredFields();
                for (Field declaredField : fields) {
                    JsonObject jsonObject = asJsonObject.getAsJsonObject(declaredField.getName());
                    // Only container fields that are annotated and have a member of the same Java
                    // name in the JSON are filled; others keep their defaults.
                    if (jsonObject != null && declaredField.isAnnotationPresent(JestAggregationsBuckets.class)) {
                        JestAggregationsBuckets subAnnotation = declaredField.getAnnotation(JestAggregationsBuckets.class);
                        declaredField.setAccessible(true);
                        Type genericType = declaredField.getGenericType();
                        // A List<X> field gets one X per bucket, mapped by
                        // findAggregationsBucketsBy with X's own annotated fields.
                        if (genericType instanceof ParameterizedType) {
                            ParameterizedType pt = (ParameterizedType) genericType;
                            Class<?> type = (Class<?>) pt.getActualTypeArguments()[0];
                            final List<?> aggregationsBuckets = findAggregationsBucketsBy(jsonObject, type);
                            declaredField.set(o, aggregationsBuckets);
                        }
                        // The recursive call acts only when the child annotation has isSubAggs
                        // set; for plain list fields it returns without changing anything.
                        setSubAggs(o, subAnnotation, declaredField, jsonObject);
                    }
                }
                field.set(t, o);
            }
        } catch (Exception e) {
            // Errors are printed and the container field is left unset, while fields set before
            // the error keep their values.
            e.printStackTrace();
        }
    }

    public <T> void setValue(T t, Field field, JsonObject asJsonObject, boolean isTerms, JsonObject parentJsonObject, Boolean termsReturnSize) {
        field.setAccessible(true);
        try {
            JsonElement jsonElement;
            if (isTerms) {
                JsonArray buckets = asJsonObject.getAsJsonArray(StarterConstants.JEST_BUCKETS_NAME);
                if (buckets != null && buckets.size() > 0) {
                    // termsReturnSize stores the bucket count as an Integer, so three buckets
                    // store 3 and the field must accept an int.
                    if (ObjectUtils.isNotEmpty(termsReturnSize) && termsReturnSize) {
                        field.set(t, buckets.size());
                        return;
                    }
                    Type genericType = field.getGenericType();
                    // A List<X> field collects the key of every bucket, converted to X. For a date
                    // histogram that is the formatted key when one is present.
                    if (genericType instanceof ParameterizedType) {
                        ParameterizedType pt = (ParameterizedType) genericType;
                        Class<?> type = (Class<?>) pt.getActualTypeArguments()[0];

                        List<Object> beanBuckets = new ArrayList<>();
                        for (JsonElement bucket : buckets) {
                            JsonElement termsData = getTermsData(bucket.getAsJsonObject(), parentJsonObject);
                            Object value = convertVarType(type, termsData);
                            beanBuckets.add(value);
                        }
                        field.set(t, beanBuckets);
                        return;
                    }
                    // A scalar field takes the key of the first bucket only; the other buckets are
                    // ignored.
                    JsonObject jsonObject = buckets.get(0).getAsJsonObject();
                    jsonElement = getTermsData(jsonObject, parentJsonObject);
                } else {
                    // Without buckets, the key is read from the aggregation object itself, with
                    // the parent object as the fallback when one is given.
                    jsonElement = getTermsData(asJsonObject, parentJsonObject);
                }
            } else {
                // Metric aggregations are read through getData, which prefers value_as_string over
                // value.
                jsonElement = getData(asJsonObject);
                // 无 value 的聚合（stats、percentiles、filter 等）整体转为属性的对象类型
                if (jsonElement == null && BeanUtils.isNotBasisDataType(field.getType())) {
                    field.set(t, JsonUtils.gson2FastJson(asJsonObject).toJavaObject(field.getType()));
                }
            }
            if (jsonElement != null) {
                Object value = convertVarType(field.getType(), jsonElement);
                // A null conversion leaves the field as it was instead of overwriting it with
                // null.
                if (value != null) {
                    // Enum fields are resolved from the converted value's text through
                    // BeanUtils.enumValueOf, so the stored text must name a constant.
                    if (field.getType().isEnum()) {
                        field.set(t, BeanUtils.enumValueOf(field.getType(), value + ""));
                    } else {
                        field.set(t, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JsonElement getTermsData(JsonObject jsonObject, JsonObject parentJsonObject) {
        JsonElement jsonElement = null;
        try {
            // key_as_string is tried first. A date_histogram bucket carries a numeric key and a
            // formatted key_as_string, so this yields the formatted text.
            jsonElement = jsonObject.get("key_as_string");
        } catch (Exception ignore) {
        }
        if (jsonElement == null) {
            try {
                jsonElement = jsonObject.get("key");
            } catch (Exception ignore) {
            }
        }
        // The search goes further only when both are empty and a parent is given. It then reads
        // the first entry of this object's buckets, or the parent when there are none. The nested
        // call passes null, so the search goes one level deep.
        if (ObjectUtils.isEmpty(jsonElement) && ObjectUtils.isNotEmpty(parentJsonObject)) {
            try {
                JsonArray asJsonArray = jsonObject.getAsJsonArray(StarterConstants.JEST_BUCKETS_NAME);
                jsonElement = getTermsData(ObjectUtils.isNotEmpty(asJsonArray) && asJsonArray.size() > 0 ? asJsonArray.get(0).getAsJsonObject() : parentJsonObject, null);
            } catch (Exception ignore) {
            }
        }
        return jsonElement;
    }

    public JsonElement getData(JsonObject jsonObject) {
        JsonElement jsonElement = null;
        try {
            // value_as_string is tried first, so a date min or max gives its formatted text. Other
            // metrics give their numeric value, and null when both are missing.
            jsonElement = jsonObject.get("value_as_string");
        } catch (Exception ignore) {
        }
        if (ObjectUtils.isEmpty(jsonElement)) {
            try {
                jsonElement = jsonObject.get("value");
            } catch (Exception ignore) {
            }
        }
        return jsonElement;
    }

    public Object convertVarType(Class<?> clazz, JsonElement jsonElement) {
        // The switch compares the fully qualified class name with the StarterConstants names,
        // boxed and primitive. Any other type, including enums and custom classes, falls to the
        // element's string form.
        switch (clazz.getName()) {
            case StarterConstants.LONG_CLASS_TYPE:
            case StarterConstants.LONG_CLASS_TYPE_BASIC:
                return jsonElement.getAsLong();
            case StarterConstants.INTEGER_CLASS_TYPE:
            case StarterConstants.INTEGER_CLASS_TYPE_BASIC:
                return jsonElement.getAsInt();
            case StarterConstants.BYTE_CLASS_TYPE:
            case StarterConstants.BYTE_CLASS_TYPE_BASIC:
                return jsonElement.getAsByte();
            case StarterConstants.FLOAT_CLASS_TYPE:
            case StarterConstants.FLOAT_CLASS_TYPE_BASIC:
                return jsonElement.getAsFloat();
            case StarterConstants.DOUBLE_CLASS_TYPE:
            case StarterConstants.DOUBLE_CLASS_TYPE_BASIC:
                return jsonElement.getAsDouble();
            case StarterConstants.BIGDECIMAL_CLASS_TYPE:
                return jsonElement.getAsBigDecimal();
            case StarterConstants.BOOLEAN_CLASS_TYPE:
            case StarterConstants.BOOLEAN_CLASS_TYPE_BASIC:
                return jsonElement.getAsBoolean();
            case StarterConstants.ZONEDDATETIME_CLASS_TYPE:
                // The text must be an ISO date-time with an offset or zone, as ZonedDateTime.parse
                // requires.
                return ZonedDateTime.parse(jsonElement.getAsString());
            case StarterConstants.LOCALDATE_CLASS_TYPE:
                String asString = jsonElement.getAsString();
                // Text containing 'T' is taken as a full timestamp and cut to its date; other text
                // must be an ISO local date such as a yyyy-MM-dd value.
                return asString.contains("T") ? ZonedDateTime.parse(asString).toLocalDate() : LocalDate.parse(asString);
            case StarterConstants.INSTANT_CLASS_TYPE:
                // Instant.parse accepts only the ISO instant form ending in Z.
                return Instant.parse(jsonElement.getAsString());
            default:
                // The fallback also covers String fields and the enum case in setValue, which
                // resolves the constant from this text afterwards.
                return jsonElement.getAsString();
        }
    }

    /**
     * 在分组聚合中获取子分组聚合数据结果
     *
     * @param jsonObject 当前分组聚合数据
     * @param clazz      需要转换的对像
     * @param <T>        返回的类型
     * @return 返回结果数据
     */
    public <T> List<T> findAggregationsBucketsBy(JsonObject jsonObject, Class<T> clazz) {
        try {
            // A null or empty object returns an empty list. An object without a buckets array
            // makes the loop throw, which is printed and also ends in an empty list.
            if (ObjectUtils.isNotEmpty(jsonObject)) {
                //分组聚合会返回一个buckets数组
                JsonArray buckets = jsonObject.getAsJsonArray(StarterConstants.JEST_BUCKETS_NAME);
                List<T> beanBuckets = new ArrayList<>();
                //获取到目标对象的字段
                Field[] fields = clazz.getDeclaredFields();
                //遍历buckets数组
                for (JsonElement jsonElement : buckets) {
                    //创建一个泛型对像
                    T t = clazz.getDeclaredConstructor().newInstance();
                    //遍历这个对像(可以做到对像嵌套)
                    for (Field field : fields) {
                        // The flags are reset for each field, so an unannotated field is read as a
                        // plain member of the bucket with the same name.
                        boolean isTerms = false;
                        boolean isDate = false;
                        boolean isNextAggs = false;
                        boolean isRange = false;
                        boolean isParentValue = false;
                        boolean termsReturnSize = false;
                        String name = field.getName();
                        //判断这个属性是否标记了注解
                        if (field.isAnnotationPresent(JestAggregationsBuckets.class)) {
                            //JestAggregationsBuckets 注解用于ES的名称与属性名称不一致时替换名称
                            JestAggregationsBuckets annotation = field.getAnnotation(JestAggregationsBuckets.class);
                            //由于日间聚合两层,所以把它的key判断提出来
                            isDate = annotation.type().equals(JestAggsTypeEnum.DATE_HISTOGRAM);
                            //如果是terms排名聚合数据需要结果中获取 key
                            isTerms = annotation.type().equals(JestAggsTypeEnum.TERMS) || isDate;
                            //判断这个字段是否是某嵌套一层中得来
                            isNextAggs = annotation.isSubAggs() && annotation.isNextAggs();
                            //获取父中的值(从父节点中获取属性)
                            isParentValue = annotation.isParentValue();
                            //获取范围聚合
                            isRange = JestAggsTypeEnum.RANGE.equals(annotation.type());
                            //terms聚合是否返回聚合大小
                            termsReturnSize = annotation.termsReturnSize();
                            // The JSON member is looked up by annotation.value() when it is set,
                            // so the Java name and the aggregation name can differ.
                            if (StringUtil.isNotBlank(annotation.value())) {
                                //如果有填写属性名则以填写的属性为主
                                name = annotation.value();
                            }
                        }
                        //开始从json数据中获取指定名称的json
                        JsonElement element = jsonElement.getAsJsonObject().get(name);
                        //判断返回的json是否是空,空就无需处理
                        if (ObjectUtils.isNotEmpty(element)) {
                            //判断这个json是否是json类型
                            if (element.isJsonObject()) {
                                //判断这个属性是否需要深入解析
                                if (isNextAggs) {
                                    //此功能是分组聚合数据中某层分组数据还有一层聚合数据是按-聚合算法名称-器,\
                                    //所以这里采效循环查找第一个数据
                                    setNextAggs(t, field, element.getAsJsonObject(), isRange);
                                } else {
                                    //此功能是分组聚合数据中某层分组数据还有一层聚合数据是按-聚合算法名称- 器\
                                    //里面只有一个数据数据同级的字段名称,所以这里需要这层结果需要下钻一层处理
                                    this.setValue(t, field, isParentValue ?
                                                    jsonElement.getAsJsonObject() : element.getAsJsonObject(),
                                            isTerms, isDate ? jsonElement.getAsJsonObject() : null, termsReturnSize);
                                }
                            } else {
                                //单独处理指定类型的标准处理
                                field.setAccessible(true);
                                // Primitive members such as doc_count or key are converted
                                // straight to the field type through convertVarType.
                                field.set(t, convertVarType(field.getType(), element));
                            }
                        } else if (isNextAggs && BeanUtils.isNotBasisDataType(field.getType())) {
                            // A missing nested container becomes an empty instance rather than
                            // null, so callers can read its fields without a null check.
                            field.setAccessible(true);
                            field.set(t, field.getType().getDeclaredConstructor().newInstance());
                        } else if (isParentValue) {
                            // isParentValue fields without a member of their own read from the
                            // bucket itself. As terms they get the bucket's key; otherwise value,
                            // or the whole bucket converted when the field type is not basic.
                            this.setValue(t, field, jsonElement.getAsJsonObject(), isTerms,
                                    null, termsReturnSize);
                        }
                    }
                    beanBuckets.add(t);
                }
                return beanBuckets;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 聚合数据中的数据是一种数据格式,但是单独处理需要增加一层层级的处理；
     * 用于标记了isNextAggs的嵌套聚合属性
     *
     * @param t          需要合并的对象
     * @param field      需要合并的属性
     * @param jsonObject 需要合并的json数据
     * @param isRange    是否是范围聚合
     */
    public void setNextAggs(Object t, Field field, JsonObject jsonObject, boolean isRange) {
        try {
            // For a range aggregation the named object holds buckets, and values are read from the
            // first range bucket only.
            if (isRange) {
                JsonArray buckets = jsonObject.getAsJsonArray(StarterConstants.JEST_BUCKETS_NAME);
                if (ObjectUtils.isNotEmpty(buckets) && buckets.size() > 0) {
                    jsonObject = buckets.get(0).getAsJsonObject();
                }
            }
            Class<?> aClass = field.getType();
            Field[] declaredFields = aClass.getDeclaredFields();
            // The nested container is created before anything is read and assigned at the end even
            // when the JSON is empty, so the field holds a default instance rather than null.
            Object next = aClass.getDeclaredConstructor().newInstance();
            boolean isParentValue;
            boolean isNextAggs;
            boolean termsReturnSize;
            boolean isTerms;
            // An empty JSON object skips the field loop, and the default container is still
            // assigned below.
            if (ObjectUtils.isNotEmpty(jsonObject)) {
                for (Field declaredField : declaredFields) {
                    declaredField.setAccessible(true);
                    isParentValue = false;
                    isNextAggs = false;
                    termsReturnSize = false;
                    isTerms = false;
                    String name = declaredField.getName();
                    if (declaredField.isAnnotationPresent(JestAggregationsBuckets.class)) {
                        JestAggregationsBuckets annotation = declaredField.getAnnotation(JestAggregationsBuckets.class);
                        isParentValue = annotation.isParentValue();
                        isNextAggs = annotation.isSubAggs() && annotation.isNextAggs();
                        isRange = JestAggsTypeEnum.RANGE.equals(annotation.type());
                        termsReturnSize = annotation.termsReturnSize();
                        isTerms = annotation.type().equals(JestAggsTypeEnum.TERMS) ||
                                annotation.type().equals(JestAggsTypeEnum.DATE_HISTOGRAM);
                        if (StringUtil.isNotBlank(annotation.value())) {
                            name = annotation.value();
                        }
                    }
                    JsonElement element = jsonObject.get(name);
                    // When the member is missing here, the first bucket of this object is tried,
                    // which covers a terms level sitting between the container and its values.
                    try {
                        if (ObjectUtils.isEmpty(element)) {
                            JsonArray asJsonArray = jsonObject.getAsJsonArray(StarterConstants.JEST_BUCKETS_NAME);
                            if (ObjectUtils.isNotEmpty(asJsonArray) &&
                                    NumeralUtils.greater(asJsonArray.size(), 0)) {
                                element = asJsonArray.get(0).getAsJsonObject().get(name);
                            }
                        }
                    } catch (Exception ignore) {
                    }
                    if (ObjectUtils.isNotEmpty(element) && element.isJsonObject()) {
                        try {
                            // Nested containers recurse with the range flag taken from that
                            // field's own annotation, so each level can drill into its first range
                            // bucket.
                            if (isNextAggs) {
                                setNextAggs(next, declaredField, element.getAsJsonObject(), isRange);
                            }
                            // List fields get the key of every bucket, converted to the list's
                            // element type; keys that fail to convert are dropped silently.
                            if (BeanUtils.equals(declaredField, List.class)) {
                                element = element.getAsJsonObject().get(StarterConstants.JEST_BUCKETS_NAME);
                                JsonArray asJsonArray = element.getAsJsonArray();
                                Type genericType = declaredField.getGenericType();
                                if (genericType instanceof ParameterizedType) {
                                    ParameterizedType pt = (ParameterizedType) genericType;
                                    Class<?> type = (Class<?>) pt.getActualTypeArguments()[0];
                                    List<Object> list = new ArrayList<>();
                                    asJsonArray.forEach(jsonElement -> {
                                        try {
                                            list.add(convertVarType(type, getTermsData(jsonElement.getAsJsonObject(),
                                                    null)));
                                        } catch (Exception ignore) {
                                        }
                                    });
                                    declaredField.set(next, list);
                                }
                            } else if (termsReturnSize) {
                                // termsReturnSize stores the number of buckets of that member,
                                // such as 4 for four distinct terms.
                                element = element.getAsJsonObject().get(StarterConstants.JEST_BUCKETS_NAME);
                                JsonArray asJsonArray = element.getAsJsonArray();
                                declaredField.set(next, asJsonArray.size());
                            } else {
                                Object value;
                                // Scalar terms fields take the first bucket's key; other fields
                                // take value_as_string or value through getData.
                                if (isTerms) {
                                    value = convertVarType(declaredField.getType(),
                                            getTermsData(element.getAsJsonObject().get(StarterConstants.JEST_BUCKETS_NAME).getAsJsonArray()
                                                    .get(0).getAsJsonObject(), null));
                                } else {
                                    value = convertVarType(declaredField.getType(), getData(element.getAsJsonObject()));
                                }
                                declaredField.set(next, value);
                            }
                        } catch (Exception ignore) {
                        }
                    } else if (isParentValue) {
                        // isParentValue fields with no object member read the key of the current
                        // object, passing it as its own parent so its first bucket can also serve.
                        try {
                            Object value = convertVarType(declaredField.getType(), getTermsData(
                                    jsonObject, jsonObject));
                            declaredField.set(next, value);
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
            field.setAccessible(true);
            field.set(t, next);
        } catch (Exception ignore) {
        }
    }


    /**
     * 基于分组数据中获取查询topHits返回结果
     *
     * @param jsonObject 查询结果的分组数据
     * @param clazz      返回结果数据对像
     * @param <T>        返回的数据类型
     * @return 返回指定类型的集合
     */
    public <T> List<T> findAggregationsBucketsByTopHits(JsonObject jsonObject, Class<T> clazz) {
        List<T> ts = new ArrayList<>();
        if (ObjectUtils.isEmpty(jsonObject)) {
            return ts;
        }
        // buckets starts from the object's own, when it is one aggregation. Every object-valued
        // entry overwrites it, so the last one decides. If that last entry has no "buckets"
        // member, buckets ends up null and an empty list is returned even when an earlier entry
        // had buckets.
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        JsonArray buckets = jsonObject.getAsJsonArray(StarterConstants.JEST_BUCKETS_NAME);
        //从json数据中取json类型的元素,把buckets拿出来
        for (Map.Entry<String, JsonElement> entry : entries) {
            JsonElement element = jsonObject.get(entry.getKey());
            if (element.isJsonObject()) {
                //topHits返回的结果必需在分分组内
                buckets = element.getAsJsonObject().getAsJsonArray(StarterConstants.JEST_BUCKETS_NAME);
            }
        }
        //没有数据就无需处理了
        if (ObjectUtils.isEmpty(buckets)) {
            return ts;
        }
        // SINGLE_OBJECT results search each bucket recursively for hits. Every _source becomes one
        // element, so a bucket with several hits gives several elements.
        JestTopHitsResult annotation = clazz.getAnnotation(JestTopHitsResult.class);
        //JestTopHitsResult返回类型
        if (JestTopHitsResultTypeEnum.SINGLE_OBJECT.equals(annotation.value())) {
            //单个对象的结果单独处理
            buckets.forEach(jsonElement -> {
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                this.findAggregationsBucketsByTopHits(asJsonObject, clazz,
                        annotation.totalFieldName(), (List) ts);
            });
            if (ArrayUtils.isNotEmpty(annotation.orderName())) {
                ListSortDTO[] listSortDTOS = new ListSortDTO[annotation.orderName().length];
                for (int i = 0; i < annotation.orderName().length; i++) {
                    // Each orderName entry is 'property,direction'. ListSortDTO gets the negation
                    // of PageUtils.isAsc, and ts is passed to ArrayUtils.sortObjectList before
                    // being returned.
                    String[] orders = annotation.orderName()[i].split(",");
                    //orders[0] 属性名称,orders[1] 属性排序方式
                    listSortDTOS[i] = new ListSortDTO(orders[0], !PageUtils.isAsc(orders));
                }
                ArrayUtils.sortObjectList(ts, listSortDTOS);
            }
            return ts;
        }
        // In the other mode a single instance collects all buckets. Each annotated field with a
        // manyObjectFieldName is filled from the bucket whose key equals that name, only while the
        // field is still empty, so the first matching bucket wins.
        Field[] fields = BeanUtils.getFields(clazz);
        try {
            T t = clazz.getDeclaredConstructor().newInstance();
            buckets.forEach(jsonElement -> {
                List<Object> values = new ArrayList<>();
                for (Field field : fields) {
                    if (field.isAnnotationPresent(JestTopHitsResult.class)) {
                        JestTopHitsResult annotationField = field.getAnnotation(JestTopHitsResult.class);
                        try {
                            field.setAccessible(true);
                            //用于获取指定值
                            if (StringUtil.isNotBlank(annotationField.manyObjectFieldName()) &&
                                    ObjectUtils.isEmpty(field.get(t))) {
                                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                                if (this.findAggregationsBucketsByTopHitsMany(annotationField.manyObjectFieldName(),
                                        asJsonObject, field, annotationField.totalFieldName(), values)) {
                                    //判断取出来的数据应该放的值
                                    if (BeanUtils.equals(field, List.class) || BeanUtils.equals(field, Set.class)) {
                                        field.set(t, values);
                                    } else {
                                        if (ArrayUtils.isNotEmpty(values)) {
                                            field.set(t, values.get(0));
                                        }
                                    }
                                    // break ends the field scan for this bucket once one field has
                                    // been filled from it, so a bucket feeds at most one field.
                                    break;
                                }
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
            // The result list holds exactly one instance in this mode, or none when the
            // no-argument constructor fails.
            ts.add(t);
        } catch (Exception ignore) {
        }
        return ts;
    }

    /**
     * 用于获取指定值
     *
     * @param manyObjectFieldName 名称用于获取指定值
     * @param jsonObject          查询到的数据
     * @param field               需要赋值的属性
     * @param totalFieldName      返回指定属性size的值
     * @param values              返回结果
     * @return 返回是否抓取到数据
     */
    public boolean findAggregationsBucketsByTopHitsMany(String manyObjectFieldName, JsonObject jsonObject, Field field,
                                                        String totalFieldName, List<Object> values) {
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        // A bucket is chosen when its key text equals manyObjectFieldName; for example, the value
        // open selects the bucket whose key is open.
        for (Map.Entry<String, JsonElement> entry : entries) {
            //key是一个目前是固定的值，用于区分多值内容
            if ("key".equals(entry.getKey()) &&
                    manyObjectFieldName.equals(jsonObject.get(entry.getKey()).getAsString())) {
                // Every object-valued member of that bucket is searched for hits. The element type
                // comes from the field's generic argument, or from the field type itself when
                // there is none.
                for (Map.Entry<String, JsonElement> entrySub : entries) {
                    JsonElement element = jsonObject.get(entrySub.getKey());
                    if (element.isJsonObject()) {
                        Type genericType = field.getGenericType();
                        //判断是否指定泛型类型
                        if (genericType instanceof ParameterizedType) {
                            ParameterizedType pt = (ParameterizedType) genericType;
                            Class<?> type = (Class<?>) pt.getActualTypeArguments()[0];
                            this.findAggregationsBucketsByTopHits(element.getAsJsonObject(), type,
                                    totalFieldName, values);
                        } else {
                            this.findAggregationsBucketsByTopHits(element.getAsJsonObject(), field.getType(),
                                    totalFieldName, values);
                        }
                    }
                }
                // true is returned even when no hits were found, so the caller stops at this field
                // once the key has matched.
                return true;
            }
        }
        return false;
    }

    /**
     * 用于分组数据中取出topHits数据
     *
     * @param jsonObject     查询出来的结果数据json
     * @param clazz          返回的数据类型
     * @param totalFieldName 返回指定属性size的值
     * @param ts             保存结果列表
     */
    public void findAggregationsBucketsByTopHits(JsonObject jsonObject, Class<?> clazz, String totalFieldName,
                                                 List<Object> ts) {
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        // Members other than hits are descended, objects directly and arrays element by element,
        // so hits nested in sub-aggregation buckets are found at any depth.
        for (Map.Entry<String, JsonElement> entry : entries) {
            //这个json有三个内容 key doc_count hits
            JsonElement element = jsonObject.get(entry.getKey());
            //topHits的结果在hits中,所以这里只处理hits里的数据
            if (!"hits".equals(entry.getKey())) {
                if (element.isJsonObject()) {
                    JsonObject asJsonObject = element.getAsJsonObject();
                    this.findAggregationsBucketsByTopHits(asJsonObject, clazz, totalFieldName, ts);
                }
                if (element.isJsonArray()) {
                    JsonArray asJsonArray = element.getAsJsonArray();
                    for (JsonElement jsonElement : asJsonArray) {
                        this.findAggregationsBucketsByTopHits(jsonElement.getAsJsonObject(), clazz,
                                totalFieldName, ts);
                    }
                }
            } else {
                // The hits object holds total, max_score and the hits array; the inner array is
                // the one mapped.
                JsonObject asJsonObject = element.getAsJsonObject();
                //hits中返回 total hits max_score (total为个数)
                JsonArray hits = asJsonObject.getAsJsonArray("hits");
                //根据名称获取指定属性
                Field field = this.getTotalNumberField(clazz, totalFieldName);
                if (ObjectUtils.isNotEmpty(hits) && hits.size() > 0) {
                    hits.forEach(jsonElement -> {
                        JsonObject source = jsonElement.getAsJsonObject().getAsJsonObject("_source");
                        Object t = JsonUtils.gson2FastJson(source).toJavaObject(clazz);
                        try {
                            if (ObjectUtils.isNotEmpty(field)) {
                                // total is copied into the field named totalFieldName on each
                                // mapped element, with '0' passed as the fallback for the
                                // conversion.
                                field.set(t, BeanUtils.convertVarType(asJsonObject.get("total"),
                                        field.getType(), "0"));
                            }
                        } catch (IllegalAccessException ignored) {
                        }
                        ts.add(t);
                    });
                    // The loop stops after the first non-empty hits member at this level; members
                    // after it are not searched.
                    break;
                }
            }
        }
    }

    /**
     * 根据名称获取指定属性
     *
     * @param clazz          class
     * @param totalFieldName 属性名称
     * @return 返回Field
     */
    public Field getTotalNumberField(Class<?> clazz, String totalFieldName) {
        // A blank name means no total is copied. The field is made accessible once here, so the
        // per-hit set calls need no further setup.
        if (StringUtil.isNotBlank(totalFieldName)) {
            Field field = BeanUtils.getField(clazz, totalFieldName);
            if (ObjectUtils.isNotEmpty(field)) {
                field.setAccessible(true);
            }
            return field;
        }
        return null;
    }

    /**
     * 获取对象中查询数据
     *
     * @param fields    对象中map的属性
     * @param boolQuery 用于查询的对象体
     * @param object    对象数据
     */
    public void getForFind(Field[] fields, BoolQueryBuilder boolQuery, Object object, Class<?> aClass) throws Exception {
        // A null object, such as an unset group field, adds nothing to the query.
        if (ObjectUtils.isNotEmpty(object)) {
            for (Field field : fields) {
                //判断这个属性是否标记了注解
                if (field.isAnnotationPresent(JestManyTermField.class)) {
                    // Group fields take precedence over isManyField, so a field marked as both is
                    // treated as a group.
                    JestManyTermField subAnnotation = field.getAnnotation(JestManyTermField.class);
                    //判断这个属性是不是属于多项或查询,近似值匹配并且不是组字段
                    if (subAnnotation.isGroup()) {
                        this.addGroup(boolQuery, subAnnotation, field, object, aClass);
                    } else if (subAnnotation.isManyField()) {
                        //判断这个是属于多项或查询，近似值匹配
                        this.manyConditionSearchQuery(subAnnotation, boolQuery, field, object);
                    } else {
                        //判断这个属性是属于在精确获取
                        this.manyConditionExactQuery(subAnnotation, boolQuery, field, object, aClass);
                    }
                }
            }
        }
    }

    /**
     * 判断这个属性是否是分组字段
     *
     * @param boolQuery  查询的主对像
     * @param annotation annotation注解对像
     * @param field      属性
     * @param object     属性对象中的数据
     * @param aClass     实体的clazz
     */
    public void addGroup(BoolQueryBuilder boolQuery, JestManyTermField annotation, Field field, Object object,
                         Class<?> aClass) throws Exception {
        Class<?> type = field.getType();
        // Only fields declared on the nested type are scanned, not inherited ones. The nested type
        // is passed on for the BETWEEN end-field lookup.
        Field[] subFields = type.getDeclaredFields();
        // A group's clauses are collected in their own bool query so the group's relation applies
        // to them as a unit. For example, an OR group of two AND fields becomes should(bool(must
        // a, must b)).
        BoolQueryBuilder queryBuilder = QueryBuilders.boolQuery();
        // Only fields declared on the nested type are scanned; a null group value, or one whose
        // fields are all unset, adds nothing.
        field.setAccessible(true);
        //通过递归重新调用自己在此检查属性上的注解
        this.getForFind(subFields, queryBuilder, field.get(object), type);
        //如果这个组上有数据就获取查询包
        if (queryBuilder.hasClauses()) {
            //获取组的内的条件
            this.setQueryBuilder(boolQuery, queryBuilder, annotation.value());
        }
    }

    /**
     * 获取多值的查询包
     *
     * @param annotation 注解
     * @param boolQuery  查询主对像
     * @param field      属性
     * @param param      对象属中的值
     */
    public void manyConditionSearchQuery(JestManyTermField annotation, BoolQueryBuilder boolQuery, Field field,
                                         Object param) throws Exception {
        // The field value is read once; null means the field takes no part in the query.
        field.setAccessible(true);
        //获取属性中的数据
        Object value = field.get(param);
        //判断值是不是空
        if (value != null) {
            // Only a declared type of exactly List or Set counts as multi-valued; fields declared
            // as ArrayList or Collection are treated as one value. queryBuilder stays null when a
            // collection holds no non-null value, and setQueryBuilder ignores null.
            BoolQueryBuilder queryBuilder = null;
            //判断这个属性是是否是list或者set 如果是要判断是否是or查询
            if (!field.getType().equals(List.class) && !field.getType().equals(Set.class)) {
                queryBuilder = this.getManyConditionSearchQuery(annotation, field, value);
            } else {
                // The first non-null value creates the bool query and later values are added to it
                // as should clauses. For example, [a, b] gives bool(should a-clauses, should
                // bool(should b-clauses)).
                Collection<?> values = (Collection<?>) value;
                //遍历数据
                for (Object v : values) {
                    if (ObjectUtils.isNull(v)) {
                        continue;
                    }
                    //默认 queryBuilder = null所以先查
                    if (ObjectUtils.isNull(queryBuilder)) {
                        queryBuilder = this.getManyConditionSearchQuery(annotation, field, v);
                    } else {
                        //继续追加or条件,此处不为null所以可以直接追加
                        this.setQueryBuilder(queryBuilder, this.getManyConditionSearchQuery(annotation,
                                field, v), JestRelationalOperatorsEnum.OR);
                    }
                }
            }
            //把获取到的多个条件包加入主查询中
            this.setQueryBuilder(boolQuery, queryBuilder, annotation.value());
        }
    }

    /**
     * @param annotation 注解
     * @param field      属性
     * @param value      值
     * @return 查询条件
     */
    public BoolQueryBuilder getManyConditionSearchQuery(JestManyTermField annotation, Field field, Object value) {
        // All clauses are should, so when this bool stands alone any one matching field is enough.
        BoolQueryBuilder queryBuilder = QueryBuilders.boolQuery();
        //多条件模糊查询
        //判断是否要使用当前属性名称作为查询的字段名称
        if (annotation.isContainCurrentField()) {
            //判断查询方式是否是模糊查询,否则是查询字段匹配
            if (annotation.isSearch()) {
                // The wildcard pattern is the annotation's search type format applied to the
                // value, cut to the configured wildcard size.
                queryBuilder.should(QueryBuilders.wildcardQuery(field.getName(),
                        String.format(annotation.type().getValue(), subWildcardLength(value.toString(),
                                this.jestProperties.getWildcardSize()))));
            } else {
                // Without isSearch, a match query is used, which analyses the value with the
                // field's analyser.
                queryBuilder.should(QueryBuilders.matchQuery(field.getName(), value));
            }
        }
        //如果这个注解中有填写字段名称
        String[] keywordFields = annotation.fieldName();
        // Each name in fieldName adds another should clause for the same value. For example,
        // fieldName {title, summary} with isContainCurrentField set gives three alternatives.
        if (keywordFields.length > 0) {
            //遍历这些名称
            for (String keywordField : keywordFields) {
                if (annotation.isSearch()) {
                    queryBuilder.should(QueryBuilders.wildcardQuery(keywordField,
                            String.format(annotation.type().getValue(), subWildcardLength(value.toString(),
                                    this.jestProperties.getWildcardSize()))));
                } else {
                    queryBuilder.should(QueryBuilders.matchQuery(keywordField, value));
                }
            }
        }
        return queryBuilder;
    }

    /**
     * 判断属性是否属于精确查询
     *
     * @param annotation   注解
     * @param boolQuery    查询主对像
     * @param field        属性
     * @param param        属性值
     * @param classContain 实体的clazz
     */
    public void manyConditionExactQuery(JestManyTermField annotation, BoolQueryBuilder boolQuery, Field field,
                                        Object param, Class<?> classContain) throws Exception {
        //判断对象是否为空,不为空可以正常调用对象中的属性
        if (param != null) {
            // The param object is read only when non-null, and a null property value skips the
            // field entirely.
            field.setAccessible(true);
            //获取属性中的值
            Object value = field.get(param);
            //如果这个值为空,在精确查询中我们就不需要处理
            if (value != null) {
                //如果用户没有填写字段名称就使用当前属性名称作为查询字段
                String fieldName = annotation.fieldName().length > 0 ? annotation.fieldName()[0] : field.getName();
                //分析这个条件的类型,看这个条件是大于小于等于 还是范围查询,或者是脚本查询
                switch (annotation.countSymbol()) {
                    // fieldName is the first entry of the annotation's fieldName array or the Java
                    // field name; further entries are not used here.
                    case EQUAL:
                        this.equals(annotation, boolQuery, field, fieldName, value);
                        break;
                    case GREATER_THAN:
                        // Strict comparisons: GREATER_THAN with value 18 on age gives a range with
                        // age greater than 18.
                        RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery(fieldName);
                        rangeQueryBuilder.gt(value);
                        //设置这个条件上的or and 属性
                        this.setQueryBuilder(boolQuery, rangeQueryBuilder, annotation.value());
                        break;
                    case GREATER_THAN_EQUAL:
                        rangeQueryBuilder = QueryBuilders.rangeQuery(fieldName);
                        rangeQueryBuilder.gte(value);
                        //设置这个条件上的or and 属性
                        this.setQueryBuilder(boolQuery, rangeQueryBuilder, annotation.value());
                        break;
                    case LESS_THAN:
                        rangeQueryBuilder = QueryBuilders.rangeQuery(fieldName);
                        rangeQueryBuilder.lt(value);
                        //设置这个条件上的or and 属性
                        this.setQueryBuilder(boolQuery, rangeQueryBuilder, annotation.value());
                        break;
                    case LESS_THAN_EQUAL:
                        rangeQueryBuilder = QueryBuilders.rangeQuery(fieldName);
                        rangeQueryBuilder.lte(value);
                        //设置这个条件上的or and 属性
                        this.setQueryBuilder(boolQuery, rangeQueryBuilder, annotation.value());
                        break;
                    // BETWEEN cases take this field's value as the start and the property named by
                    // betweenEndField on the same object as the end. A range query includes both
                    // bounds unless told otherwise, so each case sets both.
                    case BETWEEN:
                        //从参数对象中取出范围的结束值
                        Object endValue = StarterUtils.getEndFieldValue(annotation.betweenEndField(),
                                classContain, param);
                        // The end value is read from the property named by betweenEndField; a null
                        // end leaves the range open at the top.
                        rangeQueryBuilder = QueryBuilders.rangeQuery(fieldName);
                        rangeQueryBuilder.from(value).to(endValue).includeLower(false).includeUpper(false);
                        //设置这个条件上的or and 属性
                        this.setQueryBuilder(boolQuery, rangeQueryBuilder, annotation.value());
                        break;
                    case BETWEEN_EQUAL:
                        endValue = StarterUtils.getEndFieldValue(annotation.betweenEndField(),
                                classContain, param);
                        rangeQueryBuilder = QueryBuilders.rangeQuery(fieldName);
                        rangeQueryBuilder.from(value).to(endValue).includeLower(true).includeUpper(true);
                        //设置这个条件上的or and 属性
                        this.setQueryBuilder(boolQuery, rangeQueryBuilder, annotation.value());
                        break;
                    case BETWEEN_START_EQUAL:
                        endValue = StarterUtils.getEndFieldValue(annotation.betweenEndField(),
                                classContain, param);
                        rangeQueryBuilder = QueryBuilders.rangeQuery(fieldName);
                        rangeQueryBuilder.from(value).to(endValue).includeLower(true).includeUpper(false);
                        //设置这个条件上的or and 属性
                        this.setQueryBuilder(boolQuery, rangeQueryBuilder, annotation.value());
                        break;
                    case BETWEEN_END_EQUAL:
                        endValue = StarterUtils.getEndFieldValue(annotation.betweenEndField(),
                                classContain, param);
                        rangeQueryBuilder = QueryBuilders.rangeQuery(fieldName);
                        rangeQueryBuilder.from(value).to(endValue).includeLower(false).includeUpper(true);
                        //设置这个条件上的or and 属性
                        this.setQueryBuilder(boolQuery, rangeQueryBuilder, annotation.value());
                        break;
                    // The value only needs to be non-null to switch the clause on; the field name
                    // alone decides what exists checks.
                    case EXISTS:
                        this.setQueryBuilder(boolQuery, QueryBuilders.existsQuery(fieldName), annotation.value());
                        break;
                    default:
                        // Any other symbol treats the text of the field's value as inline script
                        // source for a script query.
                        Script script = new Script(value + "");
                        ScriptQueryBuilder scriptQueryBuilder = QueryBuilders.scriptQuery(script);
                        this.setQueryBuilder(boolQuery, scriptQueryBuilder, annotation.value());
                }
            }
        }
    }

    // The value must be a Collection; anything else throws ClassCastException.
    public static QueryBuilder newTermsQuery(String fieldName, Object value) {
        if (ObjectUtils.isNotNull(value)) {
            // TreeSet removes duplicates and sorts, so the members must be mutually comparable.
            // For example, [3, 1, 3, null] becomes terms 1 and 3.
            Set<Object> items = new TreeSet<>();
            for (Object item : ((Collection<?>) value)) {
                if (ObjectUtils.isNotNull(item)) {
                    items.add(item);
                }
            }
            if (ArrayUtils.isNotEmpty(items)) {
                TermsQueryBuilder termsQueryBuilder = QueryBuilders
                        .termsQuery(fieldName, ArrayUtils.asObjectArray(items));
                items.clear();
                return termsQueryBuilder;
            }
        }
        // null is returned for a null value or a collection without non-null members, and callers
        // skip it.
        return null;
    }

    /**
     * 详见  {@link com.velsaro.service.annotation.jest.JestManyTermField}
     * @param annotation
     * @param boolQueryBuilder
     * @param field
     * @param fieldName
     * @param value
     */
    public void equals(JestManyTermField annotation, BoolQueryBuilder boolQueryBuilder, Field field, String fieldName, Object value){
        // Only fields declared exactly as List or Set go to the terms path; other collection types
        // fall to the scalar branches.
        if (field.getType().equals(List.class) || field.getType().equals(Set.class)) {
            QueryBuilder queryBuilder = newTermsQuery(fieldName, value);
            if(ObjectUtils.isNotEmpty(queryBuilder)){
                setQueryBuilder(boolQueryBuilder, queryBuilder, annotation.value());
            }
        } else {
            // isAnalyzer switches from an exact term match to a query_string query, which parses
            // the value as query syntax and analyses it.
            boolean isAnalyzer = annotation.isAnalyzer();
            if (isAnalyzer){
                QueryStringQueryBuilder queryStringQueryBuilder = QueryBuilders.queryStringQuery(value.toString());
                // isFullText leaves the fields unset, so query_string searches the index's default
                // fields.
                if (!annotation.isFullText()) {
                    String[] analyzerFields = annotation.analyzerFields();
                    if (analyzerFields.length > 0){
                        Map<String, Float> fields = new LinkedHashMap<>();
                        // Later analyser fields get higher boosts: {title, body} gives title a
                        // boost of 1.0 and body a boost of 2.0.
                        for (int i = 0; i < analyzerFields.length; i++) {
                            fields.put(analyzerFields[i], (float)(i + 1));
                        }
                        queryStringQueryBuilder.fields(fields);
                    }else{
                        queryStringQueryBuilder.defaultField(fieldName);
                    }
                }
                // A named analyser overrides the field mappings' search analysers for the query
                // text.
                if(StringUtil.isNotBlank(annotation.analyzer())){
                    queryStringQueryBuilder.analyzer(annotation.analyzer());
                }
                setQueryBuilder(boolQueryBuilder, queryStringQueryBuilder, annotation.value());
            }else{
                // Without an analyser the value must equal a stored term exactly.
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
        // Both arguments must be non-null; otherwise nothing is added.
        if(ObjectUtils.isNotNull(boolQueryBuilder) && ObjectUtils.isNotNull(queryBuilder)){
            // Any relation other than AND and OR becomes must_not. In Elasticsearch, should
            // clauses in a bool that also has must clauses only affect scoring unless
            // minimum_should_match is set, so an OR condition mixed with AND conditions in one
            // bool does not narrow the hits.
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
            // Nothing happens unless isSubAggs is set, and that includes the paging step of the
            // master call.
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
                            // isParentValue fields read their data from the parent bucket and need
                            // no aggregation of their own, so they are skipped.
                            if(subAnnotation.isParentValue()){
                                continue;
                            }
                            field.setAccessible(true);
                            // subObj is the value of the container field on param. It serves as
                            // the param for the children's scripts, ranges and filters, and is
                            // null when param is empty.
                            subObj = ObjectUtils.isNotEmpty(param) ? field.get(param) : null;
                            // Bucket scripts are pipeline aggregations. They are added as
                            // children, but currTermsAggregationBuilder stays null, so nothing
                            // nests under them.
                            if(subAnnotation.type().equals(JestAggsTypeEnum.BUCKET_SCRIPT)){
                                BucketScriptPipelineAggregationBuilder pipelineAggregationBuilder = aggregationScript(subAnnotation, declaredField, subObj);
                                aggregationBuilder.subAggregation(pipelineAggregationBuilder);
                            }else{
                                currTermsAggregationBuilder = aggregation(subAnnotation, declaredField, subObj);
                                aggregationBuilder.subAggregation(currTermsAggregationBuilder);
                            }

                        }
                        if(ObjectUtils.isNotEmpty(subAnnotation)){
                            // With isNextAggs and a built child, grandchildren nest under that
                            // child; otherwise they are added as siblings under the same parent.
                            // isMaster is false on recursion, so only the top call adds paging.
                            subAggregationPageable(subAnnotation.isNextAggs() && ObjectUtils.isNotEmpty(currTermsAggregationBuilder) ? currTermsAggregationBuilder : aggregationBuilder, subAnnotation.isSubAggs(), declaredField, subObj, fields, false);
                        }
                    }
                }
                if(isMaster){
                    for(Field fieldPage : fields){
                        // The pageable field is searched among the top-level param fields, and
                        // only the first one found is used.
                        if(fieldPage.isAnnotationPresent(JestAggregationsBucketsPageable.class)){
                            aggregationsPageable(aggregationBuilder, fieldPage, param);
                            break;
                        }
                    }

                }
            }
        } catch (IllegalAccessException e) {
            // Only IllegalAccessException is caught here; errors from building children, such as
            // the CustomException from filter, propagate to the caller.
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
        // name is the response key and fieldName the indexed field, and both fall back to the Java
        // field name. For example, a field city with fieldName city.keyword aggregates
        // city.keyword under the key city.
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
                // global, reverse_nested and sampler take no field, so only the name is used.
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
                // topHits receives the field's declared type, which decides the returned source
                // fields when the source type is CLASS.
                return topHits(annotation, name, field.getType());
            case EXTENDED_STATS:
                return extendedStats(annotation, name, fieldName, field, param);
            case DIVERSIFIED_SAMPLER:
                return diversifiedSampler(annotation, name, fieldName, field, param);
        }
        // Types outside this switch, such as BUCKET_SCRIPT, give null; bucket scripts are built
        // through aggregationScript instead.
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
        // Bucket scripts use the same naming rule as other aggregations, so the response key is
        // annotation.value() or the Java field name.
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
            // A stored script takes no language; an inline one is painless.
            String lang = ScriptType.STORED.equals(scriptAnnotation.type()) ? null : Script.DEFAULT_SCRIPT_LANG;
            // A non-blank value in the script annotation is the script source. Otherwise the
            // source is the text of the field's value on param, so a null value becomes the text
            // null.
            if (StringUtil.isNotBlank(scriptAnnotation.value())) {
                return new Script(scriptAnnotation.type(), lang, scriptAnnotation.value(), new HashMap<>());
            }
            field.setAccessible(true);
            Object value = field.get(param);
            return new Script(scriptAnnotation.type(), lang, value + "", new HashMap<>());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            // An unreadable field ends the aggregation build with CustomException carrying the
            // reflection message.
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
        // CLASS fetches the fields of the given class, DIY uses the annotation's include and
        // exclude arrays, and any other source type sends empty arrays, which fetch the whole
        // source.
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
        // termsSize doubles as the number of top hits kept per bucket.
        TopHitsAggregationBuilder topHitsAggregationBuilder = AggregationBuilders.topHits(name)
                .size(annotation.termsSize())
                .fetchSource(include, exclude);
        // Each orderName entry is 'field' or 'field,direction' and becomes a field sort on the
        // hits inside each bucket.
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

        // A script replaces the field when valueType is SCRIPT; the bucket count is capped at
        // termsSize.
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
        // For example, {sales,desc; name} in two entries gives a compound order: by sales with
        // PageUtils.isAsc deciding the direction, then by name ascending. Blank entries are
        // skipped, and if none remain annotation.order() supplies the orders.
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
        // With valueType SCRIPT, the field is replaced by a script from scriptAggregation; the
        // same choice is made by the other single-field builders below.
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
        // Average over the field or the script values; documents without the field are left out of
        // the average.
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
        // value_count counts values, not documents, so a multi-valued field can count more than
        // once per document.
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
        // For date fields the response also carries value_as_string, which getData reads first.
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
        // The RANGE type builds a date_range aggregation, so from and to are read as date
        // expressions, and at most one range is added.
        DateRangeAggregationBuilder range = AggregationBuilders.dateRange(name);
        if(annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)){
            Script script = scriptAggregation(annotation.script(), field, param);
            range.script(script);
        }else{
            range.field(fieldName);
        }
        // isRangeFieldName makes from and to property names on param; otherwise they are literal
        // bounds. For example, from startTime reads param.startTime.
        Object from = annotation.isRangeFieldName() ? BeanUtils.getFieldValue(param, annotation.from()) : annotation.from();
        Object to = annotation.isRangeFieldName() ? BeanUtils.getFieldValue(param, annotation.to()) : annotation.to();
        // Both bounds give one closed range, and a single bound gives a range open on the other
        // side.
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
        // With neither bound set, the date range has no ranges at all.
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
            // filters[0] names a property on param. A List property becomes a terms query over its
            // elements; any other value becomes a terms query with that single value.
            Field fieldFilter = BeanUtils.getField(param.getClass(), filters[0]);
            fieldFilter.setAccessible(true);
            try {
                Object value = fieldFilter.get(param);
                if(BeanUtils.equals(fieldFilter, List.class)){
                    return QueryBuilders.termsQuery(fieldName, ArrayUtils.listToArray((List) value, Object.class));
                }else{
                    return QueryBuilders.termsQuery(fieldName, value);
                }
            } catch (IllegalAccessException e) {
                // An unreadable property gives null, and the caller then falls through to the
                // filter error.
                return null;
            }
        }else{
            // Without isFilterFieldName, the filter strings themselves are the terms to match.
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
        // scriptedMetricFieldName names a property of param whose text holds the scripts as
        // initScript=...,mapScript=...,combineScript=...,reduceScript=....
        if(StringUtil.isNotBlank(annotation.scriptedMetricFieldName())){
            String scriptedMetricFieldName = annotation.scriptedMetricFieldName().trim();
            Object fieldValue = BeanUtils.getFieldValue(param, scriptedMetricFieldName);
            if(ObjectUtils.isNotEmpty(fieldValue)){
                // Split only where the next script starts, so a comma inside a script stays.
                String[] split = fieldValue.toString().split(",(?=(initScript|mapScript|combineScript|reduceScript)=)");
                // For example, initScript=a,b,mapScript=c splits into initScript=a,b and
                // mapScript=c; parts without a known prefix are ignored.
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
            // Without a field name, all four annotation scripts are set, whatever their content.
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
            // IN needs at least one filter entry; with none it falls through to the error.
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
                        // NOT_IN wraps the same terms query in must_not, so the bucket counts
                        // documents outside the listed values.
                        return AggregationBuilders.filter(name, QueryBuilders.boolQuery().mustNot(queryBuilderIn));
                    }
                }
                break;
            case EXISTS:
                // EXISTS and NOT_EXISTS need no filter values, only the field name.
                return AggregationBuilders.filter(name, QueryBuilders.existsQuery(fieldName));
            case NOT_EXISTS:
                return AggregationBuilders.filter(name, QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery(fieldName)));
            case DIY:
                // DIY with diyFilterFieldName reads the filter text from param through
                // getDiyFieldValue; otherwise every annotation filter string is parsed into the
                // same bool query.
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
                // Any other filter type treats the first filter entry as inline script source.
                if(NumeralUtils.greater(annotation.filter().length, 0)){
                    Script script = new Script(annotation.filter()[0]);
                    return AggregationBuilders.filter(name, QueryBuilders.scriptQuery(script));
                }else{
                    break;
                }
        }
        // Reached when no case produced a filter; the whole aggregation build fails with this
        // exception.
        throw new CustomException("聚合过滤器条件错误");
    }

    public void setBoolQueryBuilder(String filter, BoolQueryBuilder boolQuery) {
        // Each part between separators is parsed by getDiyFields into the same bool query, so
        // parts combine by their own connectors.
        String[] splits = filter.split(StarterConstants.SEMICOLON);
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
            // The this. prefix reads from the object held in field on param; for example,
            // this.status reads status from that nested object.
            if(diyFilterFieldName.startsWith("this.")){
                diyFilterFieldName = diyFilterFieldName.substring("this.".length());
                Object subObj = BeanUtils.getFieldValue(param, field);
                return BeanUtils.getFieldValue(subObj, diyFilterFieldName).toString();
            }else{
                // Other dotted names read two levels from param, so query.status reads
                // param.query.status; further dots are not followed.
                String[] split = diyFilterFieldName.split("\\.");
                Object subObj = BeanUtils.getFieldValue(param, split[0]);
                return BeanUtils.getFieldValue(subObj, split[1]).toString();
            }
        }else{
            // A plain name is read directly from param; a null value throws when its text is
            // taken.
            return BeanUtils.getFieldValue(param, diyFilterFieldName).toString();
        }
    }

    /**
     * DIY查询
     */
    public void getDiyFields(String diy, BoolQueryBuilder boolQuery) {
        boolean isGen = false;
        // Each connector splits the whole text separately. For example, a=1<And>b>2 adds must
        // clauses for both parts, and a=1<Or>b=2 adds two should clauses.
        if (diy.contains("<And>")) {
            isGen = true;
            String[] ands = diy.split("<And>");
            for (String and : ands) {
                setAnd(and, boolQuery);
            }
        }
        // Or parts become should clauses of the same bool, so they restrict results only when no
        // must clause sits beside them.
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
        // Not parts become must_not clauses.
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

        // Text with no connector is treated as one must condition.
        if (!isGen) {
            setAnd(diy, boolQuery);
        }
    }

    public void setAnd(String and, BoolQueryBuilder boolQuery) {
        // Blank parts, such as those left around a leading connector, are skipped.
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
        // A part starting with <Script> becomes a must script query whatever connector it came
        // from, and false tells the caller to skip normal parsing.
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
            // Operators are checked in this order so that >= and <= are not read as =, > or <. For
            // example, age>=18 gives a range with gte 18, and age>18 gives a range with gt 18.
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
                // A bracketed right side is a list: [1,2] is parsed as JSON.
                if (split[1].startsWith("[") && split[1].endsWith("]")) {
                    try {
                        // JSON串转数组
                        return QueryBuilders.termsQuery(split[0], JSONArray.parseArray(split[1]).toArray());
                    } catch (Exception e) {
                        // When JSON parsing fails, the brackets are stripped and the text is split
                        // on a comma followed by a space if present, otherwise on bare commas.
                        String values = split[1].substring(1, split[1].length() - 1);
                        if (values.contains(", ")) {
                            return QueryBuilders.termsQuery(split[0], values.split(", "));
                        } else {
                            return QueryBuilders.termsQuery(split[0], values.split(","));
                        }
                    }
                } else {
                    // A single value still becomes a terms query, with a one-element list.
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
        // Parse errors are printed and null is returned, and callers skip a null clause.
        return null;
    }

    // 判断子查询-
    public String setSubDiyFilter(String value, BoolQueryBuilder boolQuery) {
        // A value of the form v(encoded) is split at the parenthesis. The inner text is
        // URL-decoded and, if it starts with <And>, <Or> or <Not>, parsed into a nested bool that
        // is added to the outer query with must, should or must_not.
        if (value.contains("(") && value.endsWith(")")) {
            String[] split = value.split("\\(");
            String subDiy = EncodeUtils.urlDecode(split[1].substring(0, split[1].length() - 1));
            if (subDiy.startsWith("<And>")) {
                subDiy = subDiy.replaceFirst("<And>", "");
                boolQuery.must(setSubDiyFilter(subDiy));
            }
            if (subDiy.startsWith("<Or>")) {
                subDiy = subDiy.replaceFirst("<Or>", "");
                boolQuery.should(setSubDiyFilter(subDiy));
            }
            if (subDiy.startsWith("<Not>")) {
                subDiy = subDiy.replaceFirst("<Not>", "");
                boolQuery.mustNot(setSubDiyFilter(subDiy));
            }
            // The part before the parenthesis is returned as the comparison value for the
            // enclosing operator.
            return split[0];
        } else {
            return value;
        }
    }

    public QueryBuilder setSubDiyFilter(String subDiy) {
        // A fresh bool query keeps the nested conditions grouped, so they act as one clause of the
        // outer query.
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
        // With a script, no interval or format is set; only the field form gets them.
        if (annotation.valueType().equals(JestAggsValueTypeEnum.SCRIPT)) {
            Script script = scriptAggregation(annotation.script(), field, param);
            dateHistogram.script(script);
        } else {
            dateHistogram.field(fieldName);
            // getHistogramInterval decides the bucket width, either a multiple of a unit or the
            // enum's fixed interval.
            dateHistogram.dateHistogramInterval(getHistogramInterval(annotation));
            if (StringUtil.isNotBlank(annotation.dateFormat())) {
                dateHistogram.format(annotation.dateFormat());
            }
        }
        // Bucket order uses the same rules as terms, through getBucketOrder.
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
        // A positive dateIntervalDiy makes a multiple of the unit: 3 with MONTH gives 3M, and 2
        // with WEEK gives weeks(2). Units not listed fall to seconds.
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
        // A zero or negative dateIntervalDiy uses the interval bound to the enum constant.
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
        // cardinality gives an approximate distinct count for large sets.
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
        // geo_bounds returns the bounding box of the field's points, an object without a value,
        // which setValue maps as a whole.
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
        // Cell count is capped at termsSize.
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
        // 数值间隔，取 dateIntervalDiy
        histogram.interval(annotation.dateIntervalDiy());
        // The numeric interval comes from dateIntervalDiy, so 50 gives buckets starting at 0, 50,
        // 100 and so on; order follows getBucketOrder.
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
        // No ranges are added here, so the IP range aggregation carries only its field or script.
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
        // The result is a single value, read through getData.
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
        // missing counts documents with no value in the field, one bucket in all.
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
        // percentiles returns a values object with no single value, so setValue maps the whole
        // JSON onto a non-basic field type.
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
        // Bucket count is capped at termsSize, as for terms.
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
        // extended_stats returns several numbers at once and is mapped like stats.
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
        // The diversified sampler limits documents per value of the field or script.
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
        // Each bucketsPath entry maps a script variable to a sibling aggregation path; for
        // example, key total with value sumPrice lets the script read params.total.
        Map<String, String> scriptPath = new HashMap<>();
        for (JestAggrBucketScriptPath jestAggrBucketScriptPath : jestAggrBucketScriptPaths) {
            scriptPath.put(jestAggrBucketScriptPath.key(), jestAggrBucketScriptPath.value());
        }
        // The name follows the aggregation naming rule so the result appears under it in each
        // parent bucket.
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
            // A blank name falls back to my_page_sort.
            value = StringUtil.isNotBlank(value) ? value : "my_page_sort";
            // All sort fields share the single direction given by isAsc.
            if (annotationPageable.fieldName().length > 0) {
                List<FieldSortBuilder> fieldSorts = new ArrayList<>();
                for (String sortName : annotationPageable.fieldName()) {
                    fieldSorts.add(new FieldSortBuilder(sortName).order(annotationPageable.isAsc() ? SortOrder.ASC : SortOrder.DESC));
                }
                bucketSortPipelineAggregationBuilder = new BucketSortPipelineAggregationBuilder(value, fieldSorts);
            }
            // A sort-only bucket_sort is added when page is off; with page on, a bucket_sort
            // without sort fields is created if needed.
            if (annotationPageable.page()) {
                if (bucketSortPipelineAggregationBuilder == null) {
                    bucketSortPipelineAggregationBuilder = new BucketSortPipelineAggregationBuilder(value, null);
                }
                field.setAccessible(true);
                // The annotated field itself holds the page number and must be an int or Integer.
                // The size comes from the property named sizeFieldName.
                int page = (int) field.get(param);
                Class<?> aClass = param.getClass();
                Field sizeField = BeanUtils.getField(aClass, annotationPageable.sizeFieldName());
                sizeField.setAccessible(true);
                int size = (int) sizeField.get(param);
                // from is PageUtils.nativePage(page, size), the bucket offset of that page, and
                // size is the number of buckets kept.
                bucketSortPipelineAggregationBuilder.from(PageUtils.nativePage(page, size)).size(size);
            }
            if (bucketSortPipelineAggregationBuilder != null) {
                aggregationBuilder.subAggregation(bucketSortPipelineAggregationBuilder);
            }
        } catch (Exception e) {
            // Any error is printed and no bucket_sort is added, so all buckets come back unpaged.
            e.printStackTrace();
        }
    }

    /**
     * 统计本次查询总页数
     */
    public int countTotalPages(long totalSizes, int sizes) {
        // A page size of 0 gives 0 pages instead of dividing by zero.
        if (NumeralUtils.equals(sizes, 0)) {
            return 0;
        }
        // Ceiling division: 25 items at 10 per page give 3 pages, and 20 items give 2.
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
        // Only sub-aggregation containers get the paging pair; other fields return false and leave
        // the builder unchanged.
        if (annotation.isSubAggs()) {
            // The terms aggregation uses the same name rule as aggregation(). The field form sets
            // its size to 1 because only the cardinality total is needed from this request.
            TermsAggregationBuilder termsAggregationBuilder = AggregationBuilders.terms(StringUtil.isNotBlank(annotation.value()) ? annotation.value() : field.getName());
            CardinalityAggregationBuilder cardinalityAggregationBuilder = AggregationBuilders.cardinality(StarterConstants.ES_BUCKETS_PAGE_TOTAL_SIZE_KEY);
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
                // The cardinality uses the same field as the terms aggregation, so it counts the
                // distinct keys the paged query will bucket.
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
            // With page switched off, the default size is used, and the count then divides by it.
            if (!annotation.page()) {
                return StarterConstants.JEST_DEFAULT_PAGE_SIZE;
            }
            field.setAccessible(true);
            // The size property is read from the class passed in, so it must be a field
            // BeanUtils.getField can find there, holding an int.
            Field sizeField = BeanUtils.getField(clazz, annotation.sizeFieldName());
            sizeField.setAccessible(true);
            return (int) sizeField.get(param);
        } catch (Exception e) {
            e.printStackTrace();
            return StarterConstants.JEST_DEFAULT_PAGE_SIZE;
        }
    }

    /**
     * 截取查询内容
     *
     * @param keyword 查询内容
     * @return String
     */
    public static String subWildcardLength(String keyword, int wildcardSize) {
        // A size of -1 or below keeps the keyword whole. Any other size cuts it by bytes through
        // StringUtil.subStringByByte, so size 10 keeps at most the first 10 bytes.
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
        // A class-level annotation value wins; otherwise the simple class name is used, with its
        // first letter lower-cased at the end.
        if (clazz.isAnnotationPresent(JestAggregationsBuckets.class)) {
            JestAggregationsBuckets annotation = clazz.getAnnotation(JestAggregationsBuckets.class);
            name = StringUtil.isNotBlank(annotation.value()) ? annotation.value() : clazz.getSimpleName();
        } else {
            name = clazz.getSimpleName();
        }
        return StringUtil.toLowerCaseFirstOne(name);
    }

	public String getAggrName(Object param) {
		try {
			// Only declared fields of param's class are scanned, and findAny returns one of the
			// annotated fields. An empty string means none was found or an error occurred.
			return Arrays.stream(param.getClass().getDeclaredFields())
					.filter(field -> field.isAnnotationPresent(JestAggregationsBuckets.class)).findAny().map(field -> {
						JestAggregationsBuckets annotation = field.getAnnotation(JestAggregationsBuckets.class);
						return StringUtil.isNotBlank(annotation.value()) ? annotation.value() : field.getName();
					}).orElseGet(() -> "");
		} catch (Exception e) {
			return "";
		}
	}

	public <T> void fieldCountResponse(JsonObject jsonObject, String aggrName, T t, Class<T> clazz) throws Exception {
		// The named aggregation's buckets are mapped onto FieldAggrCountVO, giving one key and
		// doc_count per bucket.
		JsonObject bucket = jsonObject.getAsJsonObject(aggrName);
		List<FieldAggrCountVO> fieldAggrCountVOS = this.findAggregationsBucketsBy(bucket, FieldAggrCountVO.class);
		if (ArrayUtils.isNotEmpty(fieldAggrCountVOS)) {
			Field[] fields = clazz.getDeclaredFields();
			int total = 0;
			Field totalField = null;
			for (FieldAggrCountVO fieldAggrCountVO : fieldAggrCountVOS) {
				for (Field field : fields) {
					if (field.isAnnotationPresent(JestAggrFieldCount.class)) {
						JestAggrFieldCount annotation = field.getAnnotation(JestAggrFieldCount.class);
						// The isAllSum field is remembered and receives the sum after all buckets
						// are processed.
						if (annotation.isAllSum()) {
							totalField = field;
						} else {
							if (StringUtil.equals(annotation.value(), fieldAggrCountVO.getKey())) {
								field.setAccessible(true);
								field.set(t, fieldAggrCountVO.getDoc_count());
								// For example, buckets a:3 and b:5, with fields for a and b and an
								// isAllSum field, give 3, 5 and 8. Keys without a matching field
								// add nothing to the total.
								total = total + fieldAggrCountVO.getDoc_count().intValue();
							}
						}
					}
				}
			}
			// The total is an int, so the isAllSum field must accept an Integer.
			if (ObjectUtils.isNotEmpty(totalField)) {
				totalField.setAccessible(true);
				totalField.set(t, total);
			}
		}

	}

	/**
	 * 执行构建的bull操作
	 *
	 * @param build   构建的bull操作
	 * @param isAsync 是否异步执行
	 * @throws Exception 异常
	 */
	public void execute(Bulk build, boolean isAsync) throws Exception {
		// Async execution only logs its outcome, while the sync form throws on a failed bulk.
		if (isAsync) {
			this.executeAsync(build);
		} else {
			this.execute(build);
		}
	}

	/**
	 * 批量删除
	 *
	 * @param objects 删除对象
	 * @param isAsync 是否异步执行
	 */
	public void deleteAll(List<?> objects, boolean isAsync) {
		if (isAsync) {
			// Runs on a new unmanaged thread. Errors are logged and thrown inside deleteAllImpl and
			// never reach the caller.
			new Thread(() -> this.deleteAllImpl(objects)).start();
		} else {
			this.deleteAllImpl(objects);
		}
	}

	public void deleteAllImpl(List<?> objects) {
		try {
			if (ArrayUtils.isNotEmpty(objects)) {
				AtomicReference<String> indexName = new AtomicReference<>("");
				AtomicReference<String> indexType = new AtomicReference<>("");
				// getIndexAndId reads index, type and the id field from the first element's class.
				Field field = this.getIndexAndId(objects, indexName, indexType);
				Bulk.Builder bulk = this.newBulkBuilder(indexName.get(), indexType.get());
				// batch counts actions in the current Bulk and is reset after each full send.
				int batch = 0;
				for (Object object : objects) {
					// The id is taken through toString(). A null id throws, and the outer catch
					// logs, drops the rest of the list and throws.
					bulk.addAction(new Delete.Builder(field.get(object).toString()).build());
					batch++;
					// For example, with batch size 500 and 1200 objects, two bulks of 500 go out
					// without refresh, then 200 with refresh. A batch size of 0 or below never
					// matches, so everything goes out in the final bulk.
					if (NumeralUtils.equals(batch, jestProperties.getBatchSize())) {
						this.execute(bulk.build());
						bulk = this.newBulkBuilder(indexName.get(), indexType.get());
						batch = 0;
					}
				}
				if (NumeralUtils.unequal(batch, 0)) {
					// Only the last partial bulk asks for refresh. When the count is an exact
					// multiple of the batch size, no bulk requests a refresh.
					this.execute(bulk.refresh(true).build());
				}
			}
		} catch (Exception e) {
			log.error("\n\n批量删除失败！\n\n", e);
			// Any failure, including a missing id field, is logged and replaced by a generic
			// CustomException.
			throw new CustomException("批量删除失败！");
		}
	}

	/**
	 * 批量更新字段
	 *
	 * @param param  更新的前置条件
	 * @param data   更新的对象
	 * @param clazz 注解对象
	 */
	public void updateAllImpl(Object param, Object data, Class<?> clazz) {
		// param becomes the bool query with logging off; data's @JestUpdate fields become the
		// script through the QueryBuilder overload.
		updateAllImpl(this.getBoolQueryBuilder(param, false), data, clazz);
	}

	public void updateAllImpl(Object param, JSONObject updateByQuery, Class<?> clazz) {
		updateAllImpl(this.getBoolQueryBuilder(param, false), updateByQuery, clazz);
	}

	/**
	 * 批量更新字段
	 *
	 * @param query  更新的前置条件
	 * @param data   更新对象的字段
	 * @param clazz
	 */
	public void updateAllImpl(QueryBuilder query, Object data, Class<?> clazz) {
		// newUpdateScript returns null when data is null or no @JestUpdate field qualifies, and
		// the next step then sends nothing.
		updateAllImpl(query, this.newUpdateScript(data), clazz);
	}

	/**
	 * 批量更新字段
	 *
	 * @param query  前置条件
	 * @param updateByQuery 更新的字段
	 * @param clazz 实体类对象
	 */
	public void updateAllImpl(QueryBuilder query, JSONObject updateByQuery,
			Class<?> clazz) {
		// Both parts must be non-null, so an empty ids list, a null single-field query or an empty
		// script leads to no request.
		if (ObjectUtils.isNotNull(updateByQuery) && ObjectUtils.isNotNull(query)) {
			// The query is serialized with toString and parsed by fastjson into the query member,
			// so the body becomes an object with script and query.
			updateByQuery.put("query", JSON.parseObject(query.toString()));
			updateAllImpl(updateByQuery.toJSONString(), clazz);
		}
	}

	/**
	 * 构建更新脚本
	 *
	 * @param isUpdateNull
	 *            是否更新空值（某值更新为null）
	 */
	public JSONObject newUpdateScript(String fieldName, Object value, boolean isUpdateNull) {
		StringBuilder inline = new StringBuilder();
		// For example, status with value 2 gives ctx._source.status = '2'; so numbers are written
		// as strings. A null value with isUpdateNull gives ctx._source.status = null; because
		// StringBuilder appends null as the text null.
		if (!StringUtil.isBlank(fieldName) && (!ObjectUtils.isNull(value) || isUpdateNull)) {
			inline.append("ctx._source.").append(fieldName).append(" = ").append(this.getValue(value)).append(";");
		} else {
			return null;
		}
		return this.newUpdateScript(inline);
	}

	/**
	 * 构建更新脚本
	 *
	 */
	public JSONObject newUpdateScript(StringBuilder inline) {
		JSONObject updateByQuery = new JSONObject();
		updateByQuery.put("script", this.newScript(inline));
		return updateByQuery;
	}

	public JSONObject newScript(StringBuilder inline) {
		JSONObject script = new JSONObject();
		// inline is the source key of the script object, and lang is fixed to painless.
		script.put("inline", inline.toString());
		script.put("lang", "painless");
		return script;
	}

	/**
	 * 构建更新脚本
	 *
	 */
	public JSONObject newUpdateScript(Object data) {
		if (ObjectUtils.isNotNull(data)) {
			Class<?> aClass = data.getClass();
			Field[] declaredFields = aClass.getDeclaredFields();
			StringBuilder inline = new StringBuilder();
			// Only fields declared on data's class are scanned; inherited @JestUpdate fields are
			// not included.
			for (Field declaredField : declaredFields) {
				try {
					if (declaredField.isAnnotationPresent(JestUpdate.class)) {
						JestUpdate annotation = declaredField.getAnnotation(JestUpdate.class);
						declaredField.setAccessible(true);
						Object value = declaredField.get(data);
						// Each field follows the same null rule as the single-field form, with the
						// annotation's own isUpdateNull.
						if (!ObjectUtils.isNull(value) || annotation.isUpdateNull()) {
							String fieldName = StringUtil.isNotBlank(annotation.value()) ? annotation.value() : declaredField.getName();
							inline.append("ctx._source.").append(fieldName).append(" = ").append(this.getValue(value)).append(";");
						}
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			// When no field qualifies, null is returned and the update is skipped.
			if (StringUtil.isNotBlank(inline)) {
				return this.newUpdateScript(inline);
			}
		}
		return null;
	}

	/**
	 * 获取更新的值
	 *
	 * @param value 该值
	 * @return 值（转义后的脚本字符串字面量）
	 */
	public Object getValue(Object value) {
		if (ObjectUtils.isNotNull(value)) {
			// Backslashes are doubled first, then single quotes escaped, so it's becomes 'it\'s'
			// and a\b becomes 'a\\b' in the script.
			return "'" + value.toString().replace("\\", "\\\\").replace("'", "\\'") + "'";
		}
		return null;
	}

	/**
	 * 批量更新字段
	 *
	 * @param ids    更新的前置条件
	 * @param data   更新对象的字段
	 * @param clazz 实体类对象
	 */
	public void updateAllImpl(List<Long> ids, Object data, Class<?> clazz) {
		IdsQueryBuilder idsQueryBuilder = this.getIdsQueryBuilder(ids);
		updateAllImpl(idsQueryBuilder, data, clazz);
	}

	/**
	 * 批量更新字段
	 *
	 * @param ids    前置条件
	 * @param updateByQuery 更新的字段
	 * @param clazz 实体类对象
	 */
	public void updateAllImpl(List<Long> ids, JSONObject updateByQuery,
			Class<?> clazz) {
		IdsQueryBuilder idsQueryBuilder = this.getIdsQueryBuilder(ids);
		updateAllImpl(idsQueryBuilder, updateByQuery, clazz);
	}

	public IdsQueryBuilder getIdsQueryBuilder(List<Long> ids) {
		if (ArrayUtils.isNotEmpty(ids)) {
			// Ids are converted to strings, the form the ids query takes.
			return QueryBuilders.idsQuery().addIds(ArrayUtils.listToArrayEnforce(ids, String.class));
		}
		// An empty or null list gives null, which makes the update a no-op.
		return null;
	}

	/**
	 * 批量更新字段
	 *
	 * @param updateByQuery 前置条件和更新的字段
	 * @param clazz 实体类对象
	 */
	public void updateAllImpl(String updateByQuery, Class<?> clazz) {
		if (StringUtil.isNotBlank(updateByQuery)) {
			AtomicReference<String> indexName = new AtomicReference<>("");
			AtomicReference<String> indexType = new AtomicReference<>("");
			// Index and type come from clazz's Document annotation; without it both stay empty
			// strings.
			this.getIndexNameAndType(clazz, indexName, indexType);
			this.updateAllImpl(updateByQuery, indexName.get(), indexType.get());
		}
	}

	/**
	 * 批量更新字段
	 *
	 * @param updateByQuery 前置条件和更新的字段
	 * @param indexName     索引
	 * @param indexType     类型
	 */
	public void updateAllImpl(String updateByQuery, String indexName, String indexType) {
		try {
			if (StringUtil.isNotBlank(updateByQuery)) {
				log.warn("\n\njest execute update 索引：{} 执行语句: {}\n", indexName, StringUtil.removeEnter(updateByQuery));
				UpdateByQuery.Builder builder = new UpdateByQuery.Builder(updateByQuery).addIndex(indexName).addType(indexType);
				// refresh(true) makes the changes visible to searches that follow.
				JsonObject result = this.execute(builder.refresh(true).build());
				// Update-by-query reports errors in the response body, so error is checked here.
				// That failure and any other are logged and rethrown as a generic CustomException.
				if (result.has("error")) {
					throw new CustomException(result.get("error").toString());
				}
			}
		} catch (Exception e) {
			log.error("\n\n批量修改失败！\n\n", e);
			throw new CustomException("批量修改失败！");
		}
	}

	/**
	 * 批量删除
	 *
	 * @param ids       删除id
	 * @param indexName 索引
	 * @param indexType 类型
	 * @param isAsync   是否异步执行
	 */
	public void deleteAllById(List<Long> ids, String indexName, String indexType, boolean isAsync) {
		if (isAsync) {
			// Same as deleteAll: failures on the new thread never reach the caller.
			new Thread(() -> this.deleteAllByIdImpl(ids, indexName, indexType)).start();
		} else {
			this.deleteAllByIdImpl(ids, indexName, indexType);
		}
	}

	public void deleteAllByIdImpl(List<Long> ids, String indexName, String indexType) {
		try {
			if (ArrayUtils.isNotEmpty(ids)) {
				// The builder carries the default index and type, so each Delete action needs only
				// its id.
				Bulk.Builder bulk = this.newBulkBuilder(indexName, indexType);
				int batch = 0;
				for (Long id : ids) {
					// A null id throws, and the whole call ends as in deleteAllImpl, with earlier
					// batches already applied.
					bulk.addAction(new Delete.Builder(id.toString()).build());
					batch++;
					if (NumeralUtils.equals(batch, jestProperties.getBatchSize())) {
						this.execute(bulk.build());
						bulk = this.newBulkBuilder(indexName, indexType);
						batch = 0;
					}
				}
				if (NumeralUtils.unequal(batch, 0)) {
					this.execute(bulk.refresh(true).build());
				}
			}
		} catch (Exception e) {
			log.error("\n\n批量删除失败！\n\n", e);
			throw new CustomException("批量删除失败！");
		}
	}

	public Field getIndexAndId(List<?> objects, AtomicReference<String> indexName, AtomicReference<String> indexType)
			throws Exception {
		// The first element's class decides everything, and getDeclaredField finds only fields
		// declared on that class itself.
		Class<?> aClass = objects.get(0).getClass();
		this.getIndexNameAndType(aClass, indexName, indexType);
		// The field named by StarterConstants.ID must exist on that class, or NoSuchFieldException
		// is thrown and wrapped by the caller.
		Field field = aClass.getDeclaredField(StarterConstants.ID);
		field.setAccessible(true);
		return field;
	}

	public Bulk.Builder newBulkBuilder(String indexName, String indexType) {
		// Actions added to this builder inherit the default index and type.
		return new Bulk.Builder().defaultIndex(indexName).defaultType(indexType);
	}

	/**
	 * 批量保存
	 *
	 * @param objects 保存对象
	 * @param isAsync 是否异步执行
	 */
	public void saveAll(List<?> objects, boolean isAsync) {
		if (isAsync) {
			// Same as deleteAll: failures on the new thread never reach the caller.
			new Thread(() -> this.saveAllImpl(objects)).start();
		} else {
			this.saveAllImpl(objects);
		}
	}

	public void saveAllImpl(List<?> objects) {
		try {
			if (ArrayUtils.isNotEmpty(objects)) {
				AtomicReference<String> indexName = new AtomicReference<>("");
				AtomicReference<String> indexType = new AtomicReference<>("");
				Field field = this.getIndexAndId(objects, indexName, indexType);
				Bulk.Builder bulk = newBulkBuilder(indexName.get(), indexType.get());
				int batch = 0;
				for (Object object : objects) {
					// Each document is serialized by formatJsonObject and indexed under the text
					// of its id field, replacing any document with that id.
					bulk.addAction(new Index.Builder(formatJsonObject(object)).id(field.get(object).toString()).build());
					batch++;
					if (NumeralUtils.equals(batch, jestProperties.getBatchSize())) {
						this.execute(bulk.build());
						bulk = this.newBulkBuilder(indexName.get(), indexType.get());
						batch = 0;
					}
				}
				if (NumeralUtils.unequal(batch, 0)) {
					// Only the last partial bulk refreshes, as in deleteAllImpl.
					this.execute(bulk.refresh(true).build());
				}
			}
		} catch (Exception e) {
			log.error("\n\n批量保存失败！\n\n", e);
			throw new CustomException("批量保存失败！");
		}
	}

	/**
	 * 格式化json对象
	 *
	 * @param object 对象
	 * @return json对象
	 */
	public String formatJsonObject(Object object) {
		// fastjson builds the base JSON, and selected fields are then overwritten by Java field
		// name.
		JSONObject res = (JSONObject) JSONObject.toJSON(object);
		try {
			Class<?> aClass = object.getClass();
			Field[] declaredFields = aClass.getDeclaredFields();
			if (declaredFields.length > 0) {
				for (Field field : declaredFields) {
					field.setAccessible(true);
					Object value = field.get(object);
					// Float-like fields whose value DoubleUtils.isContainDecimal rejects are
					// replaced by text with .00 appended, and null becomes 0.00, so the JSON
					// carries strings for them.
					if (BeanUtils.isFloat(field)) {
						if (!DoubleUtils.isContainDecimal(value)) {
							res.put(field.getName(), value != null ? value + ".00" : "0.00");
						}
					} else if (ZonedDateTime.class.equals(field.getType())) {
						if(ObjectUtils.isNotEmpty(value)){
							res.put(field.getName(), ZonedDateTimeUtils.setZone((ZonedDateTime) value, StarterConstants.ZONED_DATE_TIME_SUFFIX));
						}

					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return res.toString();
	}

	/**
	 * 通过脚本批量保存
	 *
	 * @param objects 对象
	 * @return 是否保存成功
	 */
	public <T> boolean saveAllByShellImpl(List<T> objects, boolean isLog) {
		if (ArrayUtils.isNotEmpty(objects)) {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			String fileName = null;
			try {
				Class<?> aClass = objects.get(0).getClass();
				// Without Document on the first element's class nothing is written, and the method
				// returns false.
				if (aClass.isAnnotationPresent(Document.class)) {
					Document annotation = aClass.getAnnotation(Document.class);
					int batch = jestProperties.getBatchSize();
					for (int i = 0; i < objects.size(); i++) {
						Object o = objects.get(i);
						// 写入到输出流中
						StarterUtils.writeOutputStreamEs(o, annotation, outputStream);
						// batch holds the next flush point: with batch size 100 and 250 objects,
						// files are written after objects 100, 200 and 250.
						int j = i + 1;
						// 达到批量大小或最后一条时进行操作
						if (batch == j || j == objects.size()) {
							// Each flush uses a new random .json file name, so batches never share
							// a file.
							fileName = "/".concat(UUID.randomUUID().toString()).concat(".json");
							IoUtils.saveLocalFile(fileName, outputStream);
							// 通过脚本写入es
							boolean cmd = StarterUtils.writeEs(jestProperties, fileName, isLog);
							// A failed write returns false at once; the finally block still
							// deletes the current file, and later objects are not written.
							if (!cmd) {
								return false;
							}
							IoUtils.deleteFile(fileName);
							outputStream = new ByteArrayOutputStream();
							// The next flush point moves up by one batch size after each write.
							batch += jestProperties.getBatchSize();
						}
					}
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// 删除文件
				IoUtils.deleteFile(fileName);
			}
		}
		// An empty list, a missing Document annotation or an exception all give false.
		return false;
	}

	/**
	 * 排序语句
	 *
	 * @param searchSourceBuilder 查询条件对象
	 * @param orders              排序
	 */
	public void sortSource(SearchSourceBuilder searchSourceBuilder, List<Sort.Order> orders) {
		if (ArrayUtils.isNotEmpty(orders)) {
			for (Sort.Order order : orders) {
				FieldSortBuilder fieldSortBuilder = new FieldSortBuilder(order.getProperty());
				// Each order sorts by its property, and anything other than DESC sorts ascending.
				fieldSortBuilder.order(Sort.Direction.DESC.equals(order.getDirection()) ? SortOrder.DESC : SortOrder.ASC);
				searchSourceBuilder.sort(fieldSortBuilder);
			}
		}
	}

	/**
	 * 查询和过滤字段条件
	 *
	 * @param searchSourceBuilder 查询条件对象
	 * @param includes            查询字段
	 * @param exclude 过滤字段
	 */
	public void fetchSource(SearchSourceBuilder searchSourceBuilder, String[] includes, String[] exclude) {
		// Null or empty arrays become empty arrays; an empty include list means every source field
		// is returned.
		searchSourceBuilder.fetchSource(ArrayUtils.isNotEmpty(includes) ? includes : new String[] {}, ArrayUtils.isNotEmpty(exclude) ? exclude : new String[] {});
	}

	/**
	 * 获取查询条件对象
	 *
	 * @param param   查询条件
	 * @param includes   查询字段
	 * @param exclude 过滤字段
	 * @return 查询条件对象
	 */
	public SearchSourceBuilder newSearchSourceBuilder(Object param, String[] includes, String[] exclude) {
		// No size or sort is set here; the calling method adds them.
		SearchSourceBuilder searchSourceBuilder = this.newSearchSourceBuilder(param);
		this.fetchSource(searchSourceBuilder, includes, exclude);
		return searchSourceBuilder;
	}

	/**
	 * 获取查询条件对象
	 *
	 * @param fieldName  查询字段
	 * @param value      查询内容
	 * @param includes   查询字段
	 * @param exclude 过滤字段
	 * @return 查询条件对象
	 */
	public SearchSourceBuilder newSearchSourceBuilder(String fieldName, Object value, JestSearchEnum searchType, String[] includes, String[] exclude) {
		SearchSourceBuilder searchSourceBuilder = this.newSearchSourceBuilder(fieldName, value, searchType);
		// A null builder from a blank field or null value is passed on, and callers return an
		// empty result.
		if (ObjectUtils.isNull(searchSourceBuilder)) {
			return null;
		}
		this.fetchSource(searchSourceBuilder, includes, exclude);
		return searchSourceBuilder;
	}

	/**
	 * 获取查询条件对象
	 *
	 * @param param 查询条件
	 * @return 查询条件对象
	 */
	public SearchSourceBuilder newSearchSourceBuilder(Object param) {
		// No size is set here; callers set it from limit, page size or max_result_window.
		return new SearchSourceBuilder().query(this.getBoolQueryBuilder(param, false));
	}

	/**
	 * 获取查询条件对象
	 *
	 * @param fieldName  查询字段
	 * @param value      查询内容
	 * @return 条件对象
	 */
	public SearchSourceBuilder newSearchSourceBuilder(String fieldName, Object value, JestSearchEnum searchType) {
		BoolQueryBuilder boolQueryBuilder = this.getBoolQueryBuilder(fieldName, value, searchType, false);
		// The null from getBoolQueryBuilder is kept so callers can skip the request.
		if (ObjectUtils.isNull(boolQueryBuilder)) {
			return null;
		}
		return new SearchSourceBuilder().query(boolQueryBuilder);
	}

	/**
	 * 获取查询字段
	 *
	 * @param clazz 结果对象
	 * @return 查询字段
	 */
	public String[] getIncludes(Class<?> clazz) {
		// includes list every field name BeanUtils.getFields gives for the class; a class without
		// fields throws CustomException with PARAM_ERROR.
		Field[] fields = BeanUtils.getFields(clazz);
		if (ArrayUtils.isNotEmpty(fields)) {
			String[] includes = new String[fields.length];
			for (int i = 0; i < fields.length; i++) {
				includes[i] = fields[i].getName();
			}
			return includes;
		} else {
			throw new CustomException(MsgStatusEnum.PARAM_ERROR);
		}
	}

	/**
	 * 构建排序字段对象
	 *
	 * @param orderName 排序字段
	 * @return FieldSortBuilder
	 */
	public FieldSortBuilder newFieldSortBuilder(String orderName) {
		String[] orders = orderName.split(",");
		FieldSortBuilder fieldSortBuilder = new FieldSortBuilder(orders[0]);
		// For example, createTime,desc sorts by createTime in the direction PageUtils.isAsc reads
		// from the parts; a name without a comma is passed as a one-element array.
		SortOrder sortOrder = PageUtils.isAsc(orders) ? SortOrder.ASC : SortOrder.DESC;
		fieldSortBuilder.order(sortOrder);
		return fieldSortBuilder;
	}

	/**
	 * 获取es的客户端
	 *
	 * @param uri      请求地址
	 * @param username 用户名
	 * @param password 密码
	 * @return es客户端
	 */
	public static JestClient newJestClient(String uri, String username, String password) {
		JestClientFactory factory = new JestClientFactory();
		// multiThreaded lets one client instance serve concurrent calls; the credentials apply to
		// every request.
		factory.setHttpClientConfig(new HttpClientConfig.Builder(uri)
				.defaultCredentials(username, password)
				.multiThreaded(true)
				.build());
		return factory.getObject();
	}

	/**
	 * 排序分页
	 * @param searchSourceBuilder 查询条件
	 * @param orders 排序
	 * @param limit 分页
	 */
	public void sortSourceAndSize(SearchSourceBuilder searchSourceBuilder, List<Sort.Order> orders, Integer limit) {
		// A null limit falls back to the index's max_result_window setting, so unlimited list
		// queries return at most that many hits.
		searchSourceBuilder.size(ObjectUtils.isNotNull(limit) ? limit : jestProperties.getSettings().getIndex().getMax_result_window());
		this.sortSource(searchSourceBuilder, orders);
	}

	/**
	 * 获取查询列表数据和条数
	 * @param searchSourceBuilder 查询条件
	 * @param includes 查询字段
	 * @param exclude 过滤字段
	 * @param clazz 结果字段
	 * @param orders 排序
	 * @param page 当前页码
	 * @param size 展示条数
	 * @param <T> 结果类
	 * @return 列表
	 */
	public <T> PageInfoVO<T> findFieldBy(SearchSourceBuilder searchSourceBuilder, Class<T> clazz, String[] includes, String[] exclude, List<Sort.Order> orders, int page, int size) {
		// A null builder gives an empty page with 0 pages and a total of 0, without any request.
		if(ObjectUtils.isNull(searchSourceBuilder)){
			return PageUtils.getPageInfo(0, 0L, new ArrayList<>());
		}
		// 获取条数
		long totalSizes = this.executeCount(searchSourceBuilder.toString(), clazz);
		// The count has already run on the bare query; source filtering, paging and sorting are
		// added after it because they change the same builder.
		this.fetchSource(searchSourceBuilder, includes, exclude);
		// from is the offset PageUtils.nativePage gives for page and size; the index comes from
		// clazz inside executeHits.
		searchSourceBuilder.from(PageUtils.nativePage(page, size)).size(size);
		this.sortSource(searchSourceBuilder, orders);
		// 获取分页数据
		List<T> content = this.executeHits(searchSourceBuilder.toString(), clazz, null, null);
		// 计算总页数
		return PageUtils.getPageInfo(this.countTotalPages(totalSizes, size), totalSizes, content);
	}

	/**
	 * 获取查询列表数据和条数
	 * @param searchSourceBuilder
	 * @param clazz 结果字段
	 * @param orders 排序
	 * @param limit 分页
	 * @param <T> 结果类
	 * @return 列表
	 */
	public <T> List<T> findFieldLimitBy(SearchSourceBuilder searchSourceBuilder, Class<T> clazz, List<Sort.Order> orders, int limit) {
		if(ObjectUtils.isNull(searchSourceBuilder)){
			return new ArrayList<>();
		}
		// The size is the given limit, with no max_result_window fallback.
		searchSourceBuilder.size(limit);
		this.sortSource(searchSourceBuilder, orders);
		return this.executeHits(searchSourceBuilder.toString(), clazz, null, null);
	}

	/**
	 * 获取查询列表数据和条数
	 * @param searchSourceBuilder
	 * @param indexName 索引
	 * @param includes 查询字段
	 * @param clazz 结果字段
	 * @param orders 排序
	 * @param limit 分页
	 * @param <T> 结果类
	 * @return 列表
	 */
	public <T> List<T> findFieldLimitBy(SearchSourceBuilder searchSourceBuilder, String indexName, String includes, Class<T> clazz, List<Sort.Order> orders, int limit) {
		if(ObjectUtils.isNull(searchSourceBuilder)){
			return new ArrayList<>();
		}
		// Index and single-property projection are passed on to executeHits; a blank index falls
		// back to clazz's annotation.
		this.sortSourceAndSize(searchSourceBuilder, orders, limit);
		return this.executeHits(searchSourceBuilder.toString(), clazz, indexName, includes);
	}

	/**
	 * 获取查询列表数据和条数
	 * @param searchSourceBuilder
	 * @param indexName 索引
	 * @param includes 查询字段
	 * @param clazz 结果字段
	 * @param orders 排序
	 * @param <T> 结果类
	 * @return 列表
	 */
	public <T> List<T> findFieldBy(SearchSourceBuilder searchSourceBuilder, String indexName, String includes, Class<T> clazz, List<Sort.Order> orders) {
		if(ObjectUtils.isNull(searchSourceBuilder)){
			return new ArrayList<>();
		}
		// No limit is given, so max_result_window caps the list.
		this.sortSourceAndSize(searchSourceBuilder, orders, null);
		return this.executeHits(searchSourceBuilder.toString(), clazz, indexName, includes);
	}

	/**
	 * 获取查询列表数据和条数
	 * @param searchSourceBuilder
	 * @param clazz 结果字段
	 * @param orders 排序
	 * @param <T> 结果类
	 * @return 列表
	 */
	public <T> List<T> findFieldBy(SearchSourceBuilder searchSourceBuilder, Class<T> clazz, List<Sort.Order> orders) {
		if(ObjectUtils.isNull(searchSourceBuilder)){
			return new ArrayList<>();
		}
		// Whole-source mapping onto clazz, with the index taken from clazz's Document annotation.
		this.sortSourceAndSize(searchSourceBuilder, orders, null);
		return this.executeHits(searchSourceBuilder.toString(), clazz, null, null);
	}
}
