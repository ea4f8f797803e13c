package com.velsaro.service.jest;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsaro.service.annotation.jest.JestAggregationsBuckets;
import com.velsaro.service.annotation.jest.JestAggregationsBucketsPageable;
import com.velsaro.service.annotation.jest.JestTopHitsResult;
import com.velsaro.service.jest.enumeration.JestAggsTypeEnum;
import com.velsaro.tool.bean.vo.PageInfoVO;
import com.velsaro.tool.utils.BeanUtils;
import com.velsaro.tool.utils.ObjectUtils;
import com.velsaro.tool.utils.StringUtil;

import io.searchbox.action.Action;
import io.searchbox.client.JestClient;
import io.searchbox.client.JestResultHandler;
import io.searchbox.core.Bulk;
import io.searchbox.core.BulkResult;
import io.searchbox.core.Count;
import io.searchbox.core.Search;
import io.searchbox.core.SearchResult;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.elasticsearch.annotations.Document;

/**
 * jest Service操作类
 */
public class JestService {

    private final Logger log = LoggerFactory.getLogger(JestService.class);

    private final JestClient jestClient;

    public <T> T findAggregationsBy(String query, Class<T> resultClazz) {
        JsonObject jsonObject = execute(query, resultClazz);
        if (ObjectUtils.isNotEmpty(jsonObject)) {
            try {
                JsonObject aggregations = jsonObject.getAsJsonObject("aggregations");
                if (ObjectUtils.isNotEmpty(aggregations)) {
                    T t = resultClazz.getDeclaredConstructor().newInstance();
                    // Only fields declared on resultClazz itself are read, and each is matched to
                    // the aggregation with the same name. Inherited fields are skipped.
                    Field[] fields = resultClazz.getDeclaredFields();
                    for (Field field : fields) {
                        JsonObject asJsonObject = aggregations.getAsJsonObject(field.getName());
                        if (asJsonObject != null) {
                            if (field.isAnnotationPresent(JestAggregationsBuckets.class)) {
                                field.setAccessible(true);
                                final JestAggregationsBuckets annotation = field.getAnnotation(JestAggregationsBuckets.class);

                                // With isTotalSize the field takes hits.total from the whole
                                // response, not from this aggregation, so the field must accept a
                                // long.
                                if(annotation.isTotalSize()){
                                    JsonElement jsonElement = jsonObject.getAsJsonObject("hits").get("total");
                                    field.set(t, jsonElement.getAsLong());
                                }else {
                                    Type genericType = field.getGenericType();
                                    if (genericType instanceof ParameterizedType && !annotation.isSubAggs()) {
                                        ParameterizedType pt = (ParameterizedType) genericType;
                                        Class<?> type = (Class<?>) pt.getActualTypeArguments()[0];
                                        final List<?> aggregationsBuckets;
                                        // Top-hits parsing is chosen when the result class carries
                                        // JestTopHitsResult and the text "hits" appears anywhere
                                        // in this aggregation's JSON. Because this is a substring
                                        // check, a bucket key or name containing "hits" also
                                        // selects it.
                                        if (resultClazz.isAnnotationPresent(JestTopHitsResult.class)
                                                && asJsonObject.toString().contains("hits")) {
                                            aggregationsBuckets = findAggregationsBucketsByTopHits(asJsonObject, type);
                                        } else {
                                            aggregationsBuckets = findAggregationsBucketsBy(asJsonObject, type);
                                        }
                                        field.set(t, aggregationsBuckets);
                                    } else if (annotation.isSubAggs()) {
                                        setSubAggs(t, annotation, field, asJsonObject);
                                    } else {
                                        // DATE_HISTOGRAM is read like TERMS, but it also gets the
                                        // whole aggregations object. getTermsData can then fall
                                        // back to it when a bucket has no key.
                                        boolean isTerms = annotation.type().equals(JestAggsTypeEnum.TERMS) || annotation.type().equals(JestAggsTypeEnum.DATE_HISTOGRAM);
                                        setValue(t, field, asJsonObject, isTerms, annotation.type().equals(JestAggsTypeEnum.DATE_HISTOGRAM) ? aggregations : null, annotation.termsReturnSize());
                                    }
                                }
                            } else {
                                // A field without the annotation is filled from value_as_string,
                                // or from value if that is empty.
                                setValue(t, field, asJsonObject, false, null, null);
                            }
                        }
                    }
                    return t;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null is returned for an empty response, for one without aggregations, and for any
        // exception.
        return null;
    }

    public <T> T findAggregationsBucketsFieldCountBy(Object param, Class<T> resultClazz) {
        T t = null;
        try {
            String query = getSearchSourceBuilder(param, false);
            JsonObject execute = execute(query, resultClazz);
            // The instance is created before the response is checked, so an empty response still
            // returns an empty object. Any exception returns null.
            t = resultClazz.getDeclaredConstructor().newInstance();
            if (ObjectUtils.isNotEmpty(execute)) {
                JsonObject jsonObject = execute.getAsJsonObject("aggregations");
                if (ObjectUtils.isNotEmpty(jsonObject)) {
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
            JsonObject jsonObject = execute.getAsJsonObject("aggregations");
            if (ObjectUtils.isNotEmpty(jsonObject)) {
                if (resultClazz.isAnnotationPresent(JestTopHitsResult.class)
                        && jsonObject.toString().contains("hits")) {
                    return findAggregationsBucketsByTopHits(jsonObject, resultClazz);
                } else {
                    // Without top hits, the bucket list is read from the aggregation named by
                    // getAggrName(resultClazz).
                    JsonObject bucket = jsonObject.getAsJsonObject(getAggrName(resultClazz));
                    return findAggregationsBucketsBy(bucket, resultClazz);
                }
            }
        }
        // A missing response or one without aggregations gives an empty list.
        return new ArrayList<>();
    }

    public <T> T findAggregationsBucketsByLimit1(Object param, Class<T> resultClazz) {
        String query = getSearchSourceBuilder(param, false);
        return findAggregationsBucketsByLimit1(query, resultClazz);
    }

    public <T> T findAggregationsBucketsByLimit1(String query, Class<T> resultClazz) {
        List<T> aggregationsBucketsBy = findAggregationsBucketsBy(query, resultClazz);
        // No buckets gives a fresh instance made by the no-arg constructor. Null is returned only
        // if that constructor fails.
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
        // A limit of zero or less returns an empty list without querying.
        if (limit <= 0) {
            return new ArrayList<>();
        }
        List<T> aggregationsBucketsBy = findAggregationsBucketsBy(query, resultClazz);
        if (aggregationsBucketsBy.isEmpty()) {
            return aggregationsBucketsBy;
        } else if (aggregationsBucketsBy.size() > limit) {
            // subList returns a view backed by the full result list, not a copy.
            return aggregationsBucketsBy.subList(0, limit);
        } else {
            return aggregationsBucketsBy;
        }
    }

    public <T> PageInfoVO<T> findAggregationsBucketsByPageable(Object param, Class<T> resultClazz) {
        // The bucket query runs only when the count query reports at least one bucket. Otherwise
        // the page comes back with empty content.
        PageInfoVO<T> pageInfoVO = countAggregationsBucketsBy(param, resultClazz);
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
        // 20 is used when no field carries JestAggregationsBucketsPageable. Only the first field
        // with each annotation is used.
        int pageSize = 20;
        boolean isBucket = false;
        boolean isSize = false;
        for (Field field : fields) {
            if (field.isAnnotationPresent(JestAggregationsBuckets.class) && !isBucket) {
                isBucket = getPageAggregationsBucket(field, param, searchSourceBuilder);
            }
            if (field.isAnnotationPresent(JestAggregationsBucketsPageable.class) && !isSize) {
                pageSize = getPageSize(field, param, aClass);
                isSize = true;
            }
            if (isBucket && isSize) {
                break;
            }
        }
        // Every empty "lang" entry is cut from the serialized JSON before the count query is sent.
        // The rest of the query text is left unchanged.
        String query = searchSourceBuilder.toString().replace(",\"lang\":\"\"", "");
        try {
            JsonObject execute = execute(query, resultClazz);
            if (ObjectUtils.isNotEmpty(execute)) {
                // The count query must define an aggregation named "total_size" whose "value" is
                // the bucket total. If it is missing, the resulting exception falls through to the
                // 0 pages / 0 total result below.
                int totalSizes = execute.getAsJsonObject("aggregations").getAsJsonObject("total_size").get("value").getAsInt();
                int totalPages = countTotalPages(totalSizes, pageSize);
                return new PageInfoVO<>(totalPages, totalSizes, new ArrayList<>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new PageInfoVO<>(0, 0L, new ArrayList<>());
    }

    public SearchSourceBuilder newSearchSourceBuilderAndQuery(Object param) {
        SearchSourceBuilder searchSourceBuilder = new SearchSourceBuilder();
        // size(0) suppresses hits, so the response carries only aggregations.
        searchSourceBuilder.size(0);
        BoolQueryBuilder boolQueryBuilder = getBoolQueryBuilder(param, false);
        searchSourceBuilder.query(boolQueryBuilder);
        return searchSourceBuilder;
    }

    /**
     * Only the index name is set, from Document.indexName(). indexType keeps whatever the caller
     * put in, which is "" in every caller here. Without Document, indexName is left unchanged.
     */
    public void getIndexNameAndType(Class<?> clazz, AtomicReference<String> indexName, AtomicReference<String> indexType) {
        if (clazz.isAnnotationPresent(Document.class)) {
            Document document = clazz.getAnnotation(Document.class);
            indexName.set(document.indexName());
        }
    }

    public static String getIndexName(Class<?> clazz) {
        if (clazz.isAnnotationPresent(Document.class)) {
            Document document = clazz.getAnnotation(Document.class);
            return document.indexName();
        }
        return null;
    }

    public void executeAsync(Bulk build) {
        jestClient.executeAsync(build, new JestResultHandler<BulkResult>() {
            @Override
            public void completed(BulkResult bulkResult) {
                // Failed bulk results are logged at info level together with the full request and
                // per-item details.
                if (bulkResult.isSucceeded()) {
                    log.info("\n\nJest异步执行成功！\n语句：{}\n\n", build);
                } else {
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
        // A failed bulk is only logged and is returned as is, so callers must check isSucceeded
        // themselves.
        final BulkResult execute = jestClient.execute(build);
        if (!execute.isSucceeded()) {
            log.info("\n\nJest执行：{}\n错误信息：{}\n错误详情：{}\n报文：{}\n\n", execute.isSucceeded(), execute.getErrorMessage()
                    , JSONObject.toJSONString(execute.getItems()), execute.getJsonObject());
        }
        return execute;
    }

    public SearchResult execute(Search build) throws Exception {
        final SearchResult execute = jestClient.execute(build);
        if (!execute.isSucceeded()) {
            log.info("\n\nJest执行：{}\n错误信息：{}\n报文：{}\n\n", execute.isSucceeded(), execute.getErrorMessage(), execute.getJsonObject());
        }
        return execute;
    }

    public JsonObject execute(Action<?> build) throws IOException {
        // The raw response JSON is returned whether or not the action succeeded.
        return jestClient.execute(build).getJsonObject();
    }

    public <T> long executeCount(Class<T> clazz) {
        // An empty SearchSourceBuilder serializes to a body with no query.
        return executeCount(new SearchSourceBuilder().toString(), clazz);
    }

    public <T> long executeCount(String query, Class<T> clazz) {
        AtomicReference<String> indexName = new AtomicReference<>("");
        AtomicReference<String> indexType = new AtomicReference<>("");
        getIndexNameAndType(clazz, indexName, indexType);
        log.warn("\n\njest execute count 统计 索引：{} 多条件查询执行查询语句: {}\n", indexName, StringUtil.removeEnter(query));
        Count.Builder builder = new Count.Builder().query(query)
                .addIndex(indexName.get())
                .addType(indexType.get());
        try {
            final JsonObject execute = execute(builder.build());
            // Only IOException is caught and turned into 0. A response without "count" throws to
            // the caller.
            return execute.get("count").getAsLong();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public <T> JsonObject execute(String query, Class<T> clazz) {
        AtomicReference<String> indexName = new AtomicReference<>("");
        AtomicReference<String> indexType = new AtomicReference<>("");
        getIndexNameAndType(clazz, indexName, indexType);
        log.warn("\n\njest execute 索引：{} 多条件查询执行查询语句: {}\n", indexName, StringUtil.removeEnter(query));
        return execute(query, clazz, indexName, indexType);
    }

    public <T> List<T> executeHits(String query, Class<T> clazz, String index, String fieldName) {
        AtomicReference<String> indexName = new AtomicReference<>("");
        AtomicReference<String> indexType = new AtomicReference<>("");
        // An explicit index overrides the class annotation. In that case indexType stays "".
        if (StringUtil.isNotBlank(index)) {
            indexName.set(index);
        } else {
            getIndexNameAndType(clazz, indexName, indexType);
        }
        log.warn("\n\njest execute 索引：{} 多条件查询执行查询语句: {}\n", indexName, StringUtil.removeEnter(query));
        SearchResult searchResult = executeSearchResult(query, clazz, indexName, indexType);
        return searchResultToJavaObject(searchResult, clazz, fieldName);
    }

    public <T> List<T> searchResultToJavaObject(SearchResult searchResult, Class<T> clazz, String fieldName) {
        List<T> res = new ArrayList<>();
        // A null or unsuccessful result gives an empty list, never null.
        if (ObjectUtils.isNotEmpty(searchResult) && searchResult.isSucceeded()) {
            String jsonString = searchResult.getJsonString();
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONObject("hits").getJSONArray("hits");
            for (Object o : jsonArray) {
                JSONObject source = ((JSONObject) o).getJSONObject("_source");
                // With a field name, only that one _source field is converted to clazz for each
                // hit. Otherwise the whole _source is mapped to clazz.
                if (StringUtil.isNotBlank(fieldName)) {
                    T t = (T) BeanUtils.convertVarClassType(source.get(fieldName), clazz, null);
                    res.add(t);
                    continue;
                }
                T t = source.toJavaObject(clazz);
                res.add(t);
            }
        }
        return res;
    }

    public <T> SearchResult executeSearchResult(String query, Class<T> clazz, AtomicReference<String> indexName, AtomicReference<String> indexType) {
        // A null or blank index name is re-resolved from the class's Document annotation. A class
        // without it leaves the index as "".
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
            // Each nested field whose name matches a sub-aggregation and that has
            // JestAggregationsBuckets is handled here. A generic list field gets its buckets
            // first. The recursive call below then replaces that field with a new object only when
            // its own annotation has isSubAggs.
            if (annotation.isSubAggs()) {
                Class<?> clazz = field.getType();
                Object o = clazz.getDeclaredConstructor().newInstance();
                Field[] fields = clazz.getDeclaredFields();
                for (Field declaredField : fields) {
                    JsonObject jsonObject = asJsonObject.getAsJsonObject(declaredField.getName());
                    if (jsonObject != null && declaredField.isAnnotationPresent(JestAggregationsBuckets.class)) {
                        JestAggregationsBuckets subAnnotation = declaredField.getAnnotation(JestAggregationsBuckets.class);
                        declaredField.setAccessible(true);
                        Type genericType = declaredField.getGenericType();
                        if (genericType instanceof ParameterizedType) {
                            ParameterizedType pt = (ParameterizedType) genericType;
                            Class<?> type = (Class<?>) pt.getActualTypeArguments()[0];
                            final List<?> aggregationsBuckets = findAggregationsBucketsBy(jsonObject, type);
                            declaredField.set(o, aggregationsBuckets);
                        }
                        setSubAggs(o, subAnnotation, declaredField, jsonObject);
                    }
                }
                // The parent field gets the new object even when no nested field matched.
                field.set(t, o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void setValue(T t, Field field, JsonObject asJsonObject, boolean isTerms, JsonObject parentJsonObject, Boolean termsReturnSize) {
        field.setAccessible(true);
        try {
            JsonElement jsonElement;
            if (isTerms) {
                JsonArray buckets = asJsonObject.getAsJsonArray("buckets");
                if (buckets != null && buckets.size() > 0) {
                    // With termsReturnSize the field receives the number of buckets as an int, not
                    // any bucket key. An empty or absent bucket array skips this branch.
                    if (ObjectUtils.isNotEmpty(termsReturnSize) && termsReturnSize) {
                        field.set(t, buckets.size());
                        return;
                    }
                    Type genericType = field.getGenericType();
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
                    // A non-generic field under a terms aggregation takes only the first bucket's
                    // key. Any further buckets are ignored.
                    JsonObject jsonObject = buckets.get(0).getAsJsonObject();
                    jsonElement = getTermsData(jsonObject, parentJsonObject);
                } else {
                    jsonElement = getTermsData(asJsonObject, parentJsonObject);
                }
            } else {
                jsonElement = getData(asJsonObject);
            }
            if (jsonElement != null) {
                Object value = convertVarType(field.getType(), jsonElement);
                if (value != null) {
                    // Enum fields are filled through the converted value's string form, so the key
                    // must match an enum constant name.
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
        // key_as_string is preferred over key, so date histogram buckets give their formatted date
        // text rather than the numeric key.
        try {
            jsonElement = jsonObject.get("key_as_string");
        } catch (Exception ignore) {
        }
        if (jsonElement == null) {
            try {
                jsonElement = jsonObject.get("key");
            } catch (Exception ignore) {
            }
        }
        // This fallback goes only one level deep. The recursive call passes a null parent, so it
        // reads key_as_string or key from the first nested bucket, or from the parent object, and
        // stops there.
        if (ObjectUtils.isEmpty(jsonElement) && ObjectUtils.isNotEmpty(parentJsonObject)) {
            try {
                JsonArray asJsonArray = jsonObject.getAsJsonArray("buckets");
                jsonElement = getTermsData(ObjectUtils.isNotEmpty(asJsonArray) && asJsonArray.size() > 0 ? asJsonArray.get(0).getAsJsonObject() : parentJsonObject, null);
            } catch (Exception ignore) {
            }
        }
        return jsonElement;
    }

    public JsonElement getData(JsonObject jsonObject) {
        JsonElement jsonElement = null;
        try {
            // value_as_string takes priority, so formatted metric values come back as text.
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
        // Primitive and boxed types share one branch by class name. Any type not listed, including
        // enums, is returned as the raw string. A non-numeric element for a numeric type throws
        // from Gson.
        switch (clazz.getName()) {
            case "java.lang.Long":
            case "long":
                return jsonElement.getAsLong();
            case "java.lang.Integer":
            case "int":
                return jsonElement.getAsInt();
            case "java.lang.Byte":
            case "byte":
                return jsonElement.getAsByte();
            case "java.lang.Float":
            case "float":
                return jsonElement.getAsFloat();
            case "java.lang.Double":
            case "double":
                return jsonElement.getAsDouble();
            case "java.math.BigDecimal":
                return jsonElement.getAsBigDecimal();
            case "java.lang.Boolean":
            case "boolean":
                return jsonElement.getAsBoolean();
            case "java.time.ZonedDateTime":
                return ZonedDateTime.parse(jsonElement.getAsString());
            case "java.time.LocalDate":
                String asString = jsonElement.getAsString();
                // A value containing "T" is read as a full ZonedDateTime, so it must carry an
                // offset or zone. Without "T" it must be a plain ISO date.
                return asString.contains("T") ? ZonedDateTime.parse(asString).toLocalDate() : LocalDate.parse(asString);
            case "java.time.Instant":
                return Instant.parse(jsonElement.getAsString());
            default:
                return jsonElement.getAsString();
        }
    }

}
