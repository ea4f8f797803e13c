package com.velsaro.service.jest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsaro.service.annotation.jest.JestAggregationsBuckets;
import com.velsaro.service.annotation.jest.JestManyTermField;
import com.velsaro.service.annotation.jest.JestTopHitsResult;
import com.velsaro.service.jest.enumeration.JestAggsTypeEnum;
import com.velsaro.service.jest.enumeration.JestRelationalOperatorsEnum;
import com.velsaro.service.jest.enumeration.JestTopHitsResultTypeEnum;
import com.velsaro.service.utils.StarterUtils;
import com.velsaro.tool.bean.dto.ListSortDTO;
import com.velsaro.tool.utils.ArrayUtils;
import com.velsaro.tool.utils.BeanUtils;
import com.velsaro.tool.utils.JsonUtils;
import com.velsaro.tool.utils.NumeralUtils;
import com.velsaro.tool.utils.ObjectUtils;
import com.velsaro.tool.utils.PageUtils;
import com.velsaro.tool.utils.StringUtil;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.RangeQueryBuilder;
import org.elasticsearch.index.query.ScriptQueryBuilder;
import org.elasticsearch.index.query.TermsQueryBuilder;
import org.elasticsearch.script.Script;

/**
 * Builds search clauses from annotated query objects and maps aggregation and topHits JSON onto
 * beans by reflection. Target classes need no-argument constructors.
 */
public class JestService {

    /**
     * Supplies the wildcard size used when building wildcard patterns.
     */
    private final JestProperties jestProperties;

    /**
     * 在分组聚合中获取子分组聚合数据结果
     *
     * @param jsonObject 当前分组聚合数据
     * @param clazz      需要转换的对像
     * @param <T>        返回的类型
     * @return 返回结果数据
     */
    public <T> List<T> findAggregationsBucketsBy(JsonObject jsonObject, Class<T> clazz) {
        // Any exception, including a missing "buckets" array or a class without a no-argument
        // constructor, discards every bean built so far and ends in an empty list.
        try {
            if (ObjectUtils.isNotEmpty(jsonObject)) {
                //分组聚合会返回一个buckets数组
                JsonArray buckets = jsonObject.getAsJsonArray("buckets");
                List<T> beanBuckets = new ArrayList<>();
                //获取到目标对象的字段
                Field[] fields = clazz.getDeclaredFields();
                //遍历buckets数组
                for (JsonElement jsonElement : buckets) {
                    //创建一个泛型对像
                    T t = clazz.getDeclaredConstructor().newInstance();
                    //遍历这个对像(可以做到对像嵌套)
                    for (Field field : fields) {
                        // The flags are reset for every field so that one field's annotation does
                        // not carry over to the next.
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
                            // A non-blank annotation value replaces the field name as the JSON
                            // key.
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
                                // Primitive or array JSON is converted straight to the field's
                                // type.
                                field.set(t, convertVarType(field.getType(), element));
                            }
                        } else if (isNextAggs && BeanUtils.isNotBasisDataType(field.getType())) {
                            // When the nested aggregation is absent, a new empty instance is
                            // stored so that such a field is not left null. The type needs a
                            // no-argument constructor.
                            field.setAccessible(true);
                            field.set(t, field.getType().getDeclaredConstructor().newInstance());
                        } else if (isParentValue) {
                            // With no member of that name, a parent-value field is filled from the
                            // bucket itself.
                            this.setValue(t, field, jsonElement.getAsJsonObject(), isTerms,
                                    null, termsReturnSize);
                        }
                    }
                    // Each bucket yields one bean even when no field matched, so the result size
                    // equals the bucket count.
                    beanBuckets.add(t);
                }
                return beanBuckets;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or empty input gives an empty list.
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
            // For a range aggregation only the first bucket is read, and its members stand in for
            // the aggregation object. With no buckets the object itself is used.
            if (isRange) {
                JsonArray buckets = jsonObject.getAsJsonArray("buckets");
                if (ObjectUtils.isNotEmpty(buckets) && buckets.size() > 0) {
                    jsonObject = buckets.get(0).getAsJsonObject();
                }
            }
            Class<?> aClass = field.getType();
            Field[] declaredFields = aClass.getDeclaredFields();
            // The nested type needs a no-argument constructor. Any failure in this method is
            // swallowed and the field on t stays untouched.
            Object next = aClass.getDeclaredConstructor().newInstance();
            boolean isParentValue;
            boolean isNextAggs;
            boolean termsReturnSize;
            boolean isTerms;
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
                    try {
                        // When the name is not a direct member, the first bucket is searched
                        // instead. Errors from a non-array "buckets" or a non-object bucket are
                        // ignored, and element stays empty.
                        if (ObjectUtils.isEmpty(element)) {
                            JsonArray asJsonArray = jsonObject.getAsJsonArray("buckets");
                            if (ObjectUtils.isNotEmpty(asJsonArray) &&
                                    NumeralUtils.greater(asJsonArray.size(), 0)) {
                                element = asJsonArray.get(0).getAsJsonObject().get(name);
                            }
                        }
                    } catch (Exception ignore) {
                    }
                    if (ObjectUtils.isNotEmpty(element) && element.isJsonObject()) {
                        try {
                            // The recursive call assigns this field on next first. The branches
                            // below still run on the same element and may assign it again, and all
                            // their errors are ignored.
                            if (isNextAggs) {
                                setNextAggs(next, declaredField, element.getAsJsonObject(), isRange);
                            }
                            // For a List field every bucket becomes one element of the declared
                            // element type. A bucket that fails to convert is dropped without
                            // notice, and a raw List leaves the field unset.
                            if (BeanUtils.equals(declaredField, List.class)) {
                                element = element.getAsJsonObject().get("buckets");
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
                                element = element.getAsJsonObject().get("buckets");
                                JsonArray asJsonArray = element.getAsJsonArray();
                                declaredField.set(next, asJsonArray.size());
                            } else {
                                Object value;
                                // For terms and date histogram only the first bucket is read. An
                                // empty buckets array throws here, and the field keeps its
                                // default.
                                if (isTerms) {
                                    value = convertVarType(declaredField.getType(),
                                            getTermsData(element.getAsJsonObject().get("buckets").getAsJsonArray()
                                                    .get(0).getAsJsonObject(), null));
                                } else {
                                    value = convertVarType(declaredField.getType(), getData(element.getAsJsonObject()));
                                }
                                declaredField.set(next, value);
                            }
                        } catch (Exception ignore) {
                        }
                    } else if (isParentValue) {
                        // A parent value is read from the current object itself, which is passed
                        // as both arguments to getTermsData.
                        try {
                            Object value = convertVarType(declaredField.getType(), getTermsData(
                                    jsonObject, jsonObject));
                            declaredField.set(next, value);
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
            // next is assigned even when jsonObject was empty, so the field holds an instance with
            // default values rather than null.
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
        // Every object-valued entry overwrites buckets, so the last one decides. If that last
        // entry has no "buckets" member, buckets ends up null and an empty list is returned even
        // when an earlier entry had buckets.
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        JsonArray buckets = null;
        //从json数据中取json类型的元素,把buckets拿出来
        for (Map.Entry<String, JsonElement> entry : entries) {
            JsonElement element = jsonObject.get(entry.getKey());
            if (element.isJsonObject()) {
                //topHits返回的结果必需在分分组内
                buckets = element.getAsJsonObject().getAsJsonArray("buckets");
            }
        }
        //没有数据就无需处理了
        if (ObjectUtils.isEmpty(buckets)) {
            return ts;
        }
        // The class must carry JestTopHitsResult. Without it annotation is null and the comparison
        // below throws, and no try surrounds it.
        JestTopHitsResult annotation = clazz.getAnnotation(JestTopHitsResult.class);
        //JestTopHitsResult返回类型
        if (JestTopHitsResultTypeEnum.SINGLE_OBJECT.equals(annotation.value())) {
            //单个对象的结果单独处理
            buckets.forEach(jsonElement -> {
                // Each bucket is searched recursively, and all found documents are appended to ts
                // using the class-level totalFieldName.
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                this.findAggregationsBucketsByTopHits(asJsonObject, clazz,
                        annotation.totalFieldName(), (List) ts);
            });
            if (ArrayUtils.isNotEmpty(annotation.orderName())) {
                ListSortDTO[] listSortDTOS = new ListSortDTO[annotation.orderName().length];
                for (int i = 0; i < annotation.orderName().length; i++) {
                    // Each order entry has the form "property,direction". The whole split array
                    // goes to PageUtils.isAsc, and the sort flag receives the negation of its
                    // answer.
                    String[] orders = annotation.orderName()[i].split(",");
                    //orders[0] 属性名称,orders[1] 属性排序方式
                    listSortDTOS[i] = new ListSortDTO(orders[0], !PageUtils.isAsc(orders));
                }
                ArrayUtils.sortObjectList(ts, listSortDTOS);
            }
            return ts;
        }
        // In this branch one instance is shared by all buckets and is added once at the end, so
        // the result holds at most one element. A field that already holds a value is not filled
        // again by later buckets.
        Field[] fields = BeanUtils.getFields(clazz);
        try {
            T t = clazz.getDeclaredConstructor().newInstance();
            buckets.forEach(jsonElement -> {
                List<Object> values = new ArrayList<>();
                for (Field field : fields) {
                    if (field.isAnnotationPresent(JestTopHitsResult.class)) {
                        JestTopHitsResult annotationField = field.getAnnotation(JestTopHitsResult.class);
                        try {
                            //用于获取指定值
                            if (StringUtil.isNotBlank(annotationField.manyObjectFieldName()) &&
                                    ObjectUtils.isEmpty(field.get(t))) {
                                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                                if (this.findAggregationsBucketsByTopHitsMany(annotationField.manyObjectFieldName(),
                                        asJsonObject, field, annotationField.totalFieldName(), values)) {
                                    //判断取出来的数据应该放的值
                                    field.setAccessible(true);
                                    if (BeanUtils.equals(field, List.class) || BeanUtils.equals(field, Set.class)) {
                                        field.set(t, values);
                                    } else {
                                        if (ArrayUtils.isNotEmpty(values)) {
                                            field.set(t, values.get(0));
                                        }
                                    }
                                    // The break ends the field loop for this bucket once one field
                                    // is filled, so each bucket fills at most one annotated field.
                                    break;
                                }
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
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
        for (Map.Entry<String, JsonElement> entry : entries) {
            //key是一个目前是固定的值，用于区分多值内容
            if ("key".equals(entry.getKey()) &&
                    manyObjectFieldName.equals(jsonObject.get(entry.getKey()).getAsString())) {
                // All object-valued members of the matched bucket are searched, so hits from
                // several sub-aggregations all end up in values.
                for (Map.Entry<String, JsonElement> entrySub : entries) {
                    JsonElement element = jsonObject.get(entrySub.getKey());
                    if (element.isJsonObject()) {
                        Type genericType = field.getGenericType();
                        //判断是否指定泛型类型
                        if (genericType instanceof ParameterizedType) {
                            ParameterizedType pt = (ParameterizedType) genericType;
                            // The element type comes from the field's first type argument, which
                            // must be a plain class. Otherwise the field's own type is used.
                            Class<?> type = (Class<?>) pt.getActualTypeArguments()[0];
                            this.findAggregationsBucketsByTopHits(element.getAsJsonObject(), type,
                                    totalFieldName, values);
                        } else {
                            this.findAggregationsBucketsByTopHits(element.getAsJsonObject(), field.getType(),
                                    totalFieldName, values);
                        }
                    }
                }
                // True is returned as soon as the key matches, even if no hits were collected.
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
                // The "hits" member must be a JSON object. Its own "hits" array carries the
                // documents, and its "total" is copied onto the totalFieldName property of every
                // document.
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
                                // "0" is passed as the fallback argument of the conversion. An
                                // access failure is ignored and the document is still added.
                                field.set(t, BeanUtils.convertVarType(asJsonObject.get("total"),
                                        field.getType(), "0"));
                            }
                        } catch (IllegalAccessException ignored) {
                        }
                        ts.add(t);
                    });
                    // Only the first "hits" member with at least one hit is mapped at this level,
                    // and the remaining entries of this object are skipped. An empty hits array
                    // lets the loop continue.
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
        // A blank name means no total is written. The returned field is made accessible so private
        // members can be set.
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
        // A null object adds nothing, which lets addGroup leave out empty groups.
        if (ObjectUtils.isNotEmpty(object)) {
            for (Field field : fields) {
                //判断这个属性是否标记了注解
                if (field.isAnnotationPresent(JestManyTermField.class)) {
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
        // Only fields declared on the nested type are scanned, not inherited ones. aClass is
        // passed on unchanged for the BETWEEN end-field lookup.
        Field[] subFields = type.getDeclaredFields();
        BoolQueryBuilder queryBuilder = QueryBuilders.boolQuery();
        field.setAccessible(true);
        //通过递归重新调用自己在此检查属性上的注解
        this.getForFind(subFields, queryBuilder, field.get(object), aClass);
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
        field.setAccessible(true);
        //获取属性中的数据
        Object value = field.get(param);
        //判断值是不是空
        if (value != null) {
            BoolQueryBuilder queryBuilder = null;
            //判断这个属性是是否是list或者set 如果是要判断是否是or查询
            if (!field.getType().equals(List.class) && !field.getType().equals(Set.class)) {
                queryBuilder = this.getManyConditionSearchQuery(annotation, field, value);
            } else {
                Collection<?> values = (Collection<?>) value;
                //遍历数据
                for (Object v : values) {
                    // Null elements are skipped. If the collection is empty or holds only nulls,
                    // queryBuilder is still null when it is passed on below.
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
        // Every clause is added as should, so one matching field is enough within this builder.
        // With neither the current field nor fieldName set, the builder has no clauses.
        BoolQueryBuilder queryBuilder = QueryBuilders.boolQuery();
        //多条件模糊查询
        //判断是否要使用当前属性名称作为查询的字段名称
        if (annotation.isContainCurrentField()) {
            //判断查询方式是否是模糊查询,否则是查询字段匹配
            if (annotation.isSearch()) {
                // The value text is first shortened by subWildcardLength using the configured
                // wildcard size, then placed into the annotation type's format pattern.
                queryBuilder.should(QueryBuilders.wildcardQuery(field.getName(),
                        String.format(annotation.type().getValue(), subWildcardLength(value.toString(),
                                this.jestProperties.getWildcardSize()))));
            } else {
                queryBuilder.should(QueryBuilders.matchQuery(field.getName(), value));
            }
        }
        //如果这个注解中有填写字段名称
        String[] keywordFields = annotation.fieldName();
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
            field.setAccessible(true);
            //获取属性中的值
            Object value = field.get(param);
            //如果这个值为空,在精确查询中我们就不需要处理
            if (value != null) {
                //如果用户没有填写字段名称就使用当前属性名称作为查询字段
                String fieldName = annotation.fieldName().length > 0 ? annotation.fieldName()[0] : field.getName();
                //分析这个条件的类型,看这个条件是大于小于等于 还是范围查询,或者是脚本查询
                switch (annotation.countSymbol()) {
                    case EQUAL:
                        this.equals(annotation, boolQuery, field, fieldName, value);
                        break;
                    case GREATER_THAN:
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
                    // betweenEndField on the same object as the end.
                    case BETWEEN:
                        //从参数对象中取出范围的结束值
                        Object endValue = StarterUtils.getEndFieldValue(annotation.betweenEndField(),
                                classContain, param);
                        rangeQueryBuilder = QueryBuilders.rangeQuery(fieldName);
                        rangeQueryBuilder.from(value).to(endValue);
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
                        rangeQueryBuilder.from(value).to(endValue).includeLower(true);
                        //设置这个条件上的or and 属性
                        this.setQueryBuilder(boolQuery, rangeQueryBuilder, annotation.value());
                        break;
                    case BETWEEN_END_EQUAL:
                        endValue = StarterUtils.getEndFieldValue(annotation.betweenEndField(),
                                classContain, param);
                        rangeQueryBuilder = QueryBuilders.rangeQuery(fieldName);
                        rangeQueryBuilder.from(value).to(endValue).includeUpper(true);
                        //设置这个条件上的or and 属性
                        this.setQueryBuilder(boolQuery, rangeQueryBuilder, annotation.value());
                        break;
                    // For EXISTS the value only switches the clause on; its content is not used.
                    case EXISTS:
                        this.setQueryBuilder(boolQuery, QueryBuilders.existsQuery(fieldName), annotation.value());
                        break;
                    default:
                        // Any other operator uses the value's text as the inline script source.
                        Script script = new Script(value + "");
                        ScriptQueryBuilder scriptQueryBuilder = QueryBuilders.scriptQuery(script);
                        this.setQueryBuilder(boolQuery, scriptQueryBuilder, annotation.value());
                }
            }
        }
    }

    /**
     * value must be a Collection or the cast throws. The TreeSet drops duplicates and sorts, so
     * items must be mutually comparable; for example, [3, 1, 3, null] becomes the terms 1 and 3.
     */
    public static QueryBuilder newTermsQuery(String fieldName, Object value) {
        if (ObjectUtils.isNotNull(value)) {
            Set<Object> items = new TreeSet<>();
            for (Object item : ((Collection<?>) value)) {
                if (ObjectUtils.isNotNull(item)) {
                    items.add(item);
                }
            }
            // Null is returned when value is null or holds only nulls, so callers must check the
            // result before adding the clause.
            if (ArrayUtils.isNotEmpty(items)) {
                TermsQueryBuilder termsQueryBuilder = QueryBuilders
                        .termsQuery(fieldName, (Object[]) ArrayUtils.asObjectArray(items));
                items.clear();
                return termsQueryBuilder;
            }
        }
        return null;
    }

}
