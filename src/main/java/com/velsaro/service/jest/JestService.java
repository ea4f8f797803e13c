package com.velsaro.service.jest;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.velsaro.service.annotation.jest.JestAggregationsBuckets;
import com.velsaro.service.annotation.jest.JestScriptQuery;
import com.velsaro.service.jest.enumeration.JestSearchEnum;
import com.velsaro.tool.utils.ArrayUtils;
import com.velsaro.tool.utils.AtomicUtils;
import com.velsaro.tool.utils.BeanUtils;
import com.velsaro.tool.utils.ObjectUtils;
import com.velsaro.tool.utils.PageUtils;
import com.velsaro.tool.utils.StringUtil;
import io.searchbox.client.JestClient;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.script.Script;
import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.ScriptSortBuilder;
import org.elasticsearch.search.sort.SortBuilder;
import org.elasticsearch.search.sort.SortBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.elasticsearch.core.query.NativeSearchQuery;
import org.springframework.data.elasticsearch.core.query.NativeSearchQueryBuilder;

/**
 * <p><b>JestService</b> 基于jest对 es 的增删改查service</p>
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
        // data must not be null; its runtime class serves as the index class.
        updateAllImpl(ids, data, data.getClass());
    }

    /**
     * <p><b>update</b> 修改，指定 id</p>
     *
     * @param id    es主键id
     * @param data  修改的实体对象
     */
    public void update(Long id, Object data) {
        // A single id is wrapped in a one-element list and takes the same path as many ids.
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
        // isUpdateNull goes into the script, so the caller decides whether a null value is
        // written. The script is sent instead of an entity, so indexClazz supplies the index.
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
        // A null search rule means exact term matching, and null values are also written.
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
        // Logging is off here. When queryFieldName is blank or queryValue is null this is null,
        // and it is passed to updateAllImpl as it is.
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
        // As in the update above, this can be null for a blank field name or a null value, and it
        // is passed on unchanged.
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
        // Java picks update(Long, Object) or update(List<Long>, Object) when the first argument's
        // static type is Long or List<Long>. This overload only receives other static types, and
        // data's runtime class serves as the index class.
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
        // Null values are also written by default.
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
        // Same script building as the id variants; only the selection differs, and here it comes
        // from param.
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
        // false selects the synchronous path; saveAllAsync passes true.
        saveAll(objects, false);
    }

    /**
     * <p><b>saveAllAsync</b> 异步保存</p>
     *
     * @param objects 对象集合
     */
    public void saveAllAsync(List<?> objects) {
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
        // Logging is off by default.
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
        // These AtomicReference holders act as output parameters; getIndexNameAndType fills both
        // from indexClazz.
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
        // The index name doubles as the type name.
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
        // false selects the synchronous path.
        deleteAllById(ids, indexName, indexType, false);
    }

    /**
     * <p><b>deleteAllByIdAsync</b> 异步删除 根据 id，通过 indexClass 获取索引和type</p>
     *
     * @param ids           id集合
     * @param indexClazz    索引Class，用于获取索引和type
     */
    public void deleteAllByIdAsync(List<Long> ids, Class<?> indexClazz) {
        // Same output-parameter pattern as the synchronous delete by class.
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
        // The index name doubles as the type name, as in the synchronous variant.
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
        // Same path as the synchronous delete, with the async flag set.
        deleteAllById(ids, indexName, indexType, true);
    }

    /**
     * <p><b>deleteAll</b> 删除 对象集合</p>
     *
     * @param objects           对象集合
     */
    public void deleteAll(List<?> objects) {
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
        // Logging is on by default.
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
        // param must not be null. Its runtime class, not the declared type, decides which fields
        // are read.
        Class<?> aClass = param.getClass();
        Field[] fields = BeanUtils.getFields(aClass);
        // Errors while reading the fields are printed and swallowed. The builder is returned with
        // whatever clauses were added before the failure.
        try {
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
        // Logging is on and the search rule is null, so the single condition is an exact term
        // match.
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
        // A blank field name or a null value returns null before any builder is made, and nothing
        // is logged.
        if (StringUtil.isBlank(fieldName) || ObjectUtils.isNull(value)) {
            return null;
        }

        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
        // A non-null search rule switches from exact term matching to wildcard matching.
        if (ObjectUtils.isNotNull(searchType)) {
            // 搜索规则
            if (ArrayUtils.isCollection(value)) {
                ((Collection<?>) value).forEach(o ->  {
                    // Under a search rule, each non-null collection element becomes a should
                    // clause and null elements are skipped. With no must or filter clause beside
                    // them, Elasticsearch needs at least one should clause to match, so the
                    // collection reads as "any of".
                    if (ObjectUtils.isNotNull(o)) {
                        // The search rule's value is a format pattern that receives the element's
                        // text after subWildcardLength with the configured wildcard size. Wildcard
                        // characters inside the value keep their meaning in the wildcard query.
                        boolQueryBuilder.should(QueryBuilders.wildcardQuery(
                                fieldName, String.format(searchType.getValue(), subWildcardLength(o.toString(), jestProperties.getWildcardSize()))
                        ));
                    }
                });
            } else {
                // A single value under a search rule is one must wildcard clause, built the same
                // way as each collection element above.
                boolQueryBuilder.must(QueryBuilders.wildcardQuery(
                        fieldName, String.format(searchType.getValue(), subWildcardLength(value.toString(), jestProperties.getWildcardSize()))
                ));
            }
        } else {
            // termQuery term 查询是 ES 中简单的查询，意味着它会寻找在字段上具有具体值的文档。 使用的最多的简单查询，将查询 term 作为查询直接处理的核心查询term query
            if (ArrayUtils.isCollection(value)) {
                // newTermsQuery may give null, which is checked. Then no clause is added and the
                // method returns null at the end.
                QueryBuilder queryBuilder = newTermsQuery(fieldName, value);
                if (ObjectUtils.isNotNull(queryBuilder))
                    boolQueryBuilder.must(queryBuilder);
            } else {
                // Without a search rule, a single value is an exact term match on the field, and
                // the value is passed unconverted.
                boolQueryBuilder.must(QueryBuilders.termQuery(fieldName, value));
            }
        }

        // Logging happens before the clause check, so a builder that will be returned as null is
        // still logged. The value is appended through its toString, e.g. field "status" and value
        // 1 log as "status:1".
        if (isLog) {
            log.warn("\n\njest 查询参数：{} 单条件查询查询语句: {}\n", fieldName.concat(":") + value, StringUtil.removeEnter(boolQueryBuilder.toString()));
        }

        // A builder with no clauses comes back as null, not as an empty bool query. So callers get
        // null for an empty collection, a collection holding only null elements, or a terms query
        // that came back null.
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
        Class<?> aClass = param.getClass();
        // Only param classes carrying JestScriptQuery get a random query; any other class returns
        // null.
        if (aClass.isAnnotationPresent(JestScriptQuery.class)) {
            // 脚本随机排序
            JestScriptQuery annotation = aClass.getAnnotation(JestScriptQuery.class);
            // The annotation value is the script source, used with the Script constructor's
            // defaults for type and language.
            Script script = new Script(annotation.value());
            ScriptSortBuilder scriptSortBuilder = SortBuilders
                    .scriptSort(script, annotation.sortType())
                    .order(annotation.sort());
            // This is always the first page. annotation.size() is the number of hits returned, and
            // PageRequest rejects a size below 1.
            Pageable pageable = PageRequest.of(0, annotation.size());

            // Built with logging off because the line below logs the same query once, under the
            // random-query label.
            BoolQueryBuilder boolQueryBuilder = getBoolQueryBuilder(param, false);
            // The raw SortBuilder cast passes the script sort to withSort; the sort order comes
            // from the annotation.
            NativeSearchQueryBuilder searchQueryBuilder = new NativeSearchQueryBuilder()
                    .withQuery(boolQueryBuilder)
                    .withSort((SortBuilder) scriptSortBuilder)
                    .withPageable(pageable);

            // Logged on every call, with no switch to turn it off.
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
        // The query part comes from newSearchSourceBuilderAndQuery. Aggregations and sorts are
        // added to this same builder.
        SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilderAndQuery(param);

        Class<?> aClass = param.getClass();
        Field[] fields = BeanUtils.getFields(aClass);
        String[] queryOrderName = null;
        for (Field field : fields) {
            // Each field annotated with JestAggregationsBuckets adds its own top-level
            // aggregation; fields without it add nothing here.
            if (field.isAnnotationPresent(JestAggregationsBuckets.class)) {
                JestAggregationsBuckets annotation = field.getAnnotation(JestAggregationsBuckets.class);

                // 聚合分组
                AggregationBuilder aggregation = aggregation(annotation, field, param);

                // 子聚合
                subAggregationPageable(aggregation, annotation.isSubAggs(), field, param, fields, true);

                // 设置聚合
                searchSourceBuilder.aggregation(aggregation);

                // This is overwritten on each annotated field. Only the queryOrderName of the last
                // annotated field, in the order BeanUtils.getFields returns them, drives the
                // sorting below.
                queryOrderName = annotation.queryOrderName();
            }
        }

        // 单独拼接排序：按注解指定的字段排序
        if (ArrayUtils.isNotEmpty(queryOrderName)) {
            // Sort entries are appended in array order, so the first name has the highest
            // priority.
            for (String orderName : queryOrderName) {
                searchSourceBuilder.sort((SortBuilder) newFieldSortBuilder(orderName));
            }
        }

        // Removes every exact ,"lang":"" fragment from the serialized JSON text. An empty lang
        // entry that is first in its object has no leading comma and is left as it is.
        String query = searchSourceBuilder.toString().replace(",\"lang\":\"\"", "");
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
        // No query is built here; only indexClazz is passed.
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
        // param's runtime class is passed as the index class, so param should be of that class for
        // this overload.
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
        // Uses the default order from PageUtils; excludes stay null.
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
        // The includes list is derived from resultClazz, and excludes stay null.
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
        // Param-object queries and single-field queries build their SearchSourceBuilder
        // differently but share the same final fetch with the orders.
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
        // Asks for one "id" value as Long with the default order. When several documents match,
        // that order decides which id is returned.
        List<Long> list = findFieldLimitBy(param, indexName, "id", Long.class, PageUtils.getDefaultOrder(), 1);
        // This gives null both when nothing matches and when the first value found is null.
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
        // A null search rule selects exact term matching.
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
        List<Long> list = findFieldLimitBy(fieldName, value, searchType, indexName, "id", Long.class, PageUtils.getDefaultOrder(), 1);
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
        List<Long> list = findFieldLimitBy(param, indexName, "id", Long.class, PageUtils.getDefaultOrder(), 1);
        // Optional.ofNullable also covers a null first element, which Optional.of would reject.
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
        List<Long> list = findFieldLimitBy(fieldName, value, searchType, indexName, "id", Long.class, PageUtils.getDefaultOrder(), 1);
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
        // The limit is passed through unchanged.
        return findFieldLimitBy(param, indexName, "id", Long.class, PageUtils.getDefaultOrder(), limit);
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
        return findFieldLimitBy(fieldName, value, searchType, indexName, "id", Long.class, PageUtils.getDefaultOrder(), limit);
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
        // Returns the "id" field of every match as Long, with no limit set here.
        return findFieldBy(param, indexName, "id", Long.class, PageUtils.getDefaultOrder());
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
        return findFieldBy(fieldName, value, searchType, indexName, "id", Long.class, PageUtils.getDefaultOrder());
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
        // Only the index name is derived from indexClazz.
        List<Long> list = findFieldLimitBy(param, getIndexName(indexClazz), "id", Long.class, PageUtils.getDefaultOrder(), 1);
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

}
