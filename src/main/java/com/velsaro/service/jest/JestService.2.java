package com.velsaro.service.jest;
import com.velsaro.service.jest.enumeration.JestSearchEnum;
import com.velsaro.tool.utils.ArrayUtils;
import com.velsaro.tool.utils.PageUtils;
import java.util.List;
import java.util.Optional;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.springframework.data.domain.Sort;

/**
 * Facade over index queries. Every overload ends in one that builds a SearchSourceBuilder through
 * newSearchSourceBuilder and runs it. Overloads taking Class<?> indexClazz resolve the index
 * through getIndexName first, while String indexName overloads use the name as given. An omitted
 * searchType is passed on as null. An omitted order becomes PageUtils.getDefaultOrder(). On no
 * match, the One variants return null, the Optional variants return Optional.empty(), and the List
 * variants return whatever list the query gives.
 */
public class JestService {

    /**
     * Queries the "id" field as Long with limit 1 and the default order. It returns null, not
     * Optional, when nothing matches or the first id is null.
     */
    public Long findIdOneBy(String fieldName, Object value, JestSearchEnum searchType, Class<?> indexClazz) {
        List<Long> list = findFieldLimitBy(fieldName, value, searchType,
                getIndexName(indexClazz), "id", Long.class, PageUtils.getDefaultOrder(), 1);
        // An empty or null list yields null instead of an exception.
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
        // With limit 1, which document's id comes back when several match depends on the order
        // passed, here the default one.
        List<Long> list = findFieldLimitBy(param, getIndexName(indexClazz),
                "id", Long.class, PageUtils.getDefaultOrder(), 1);
        // ofNullable: a null first id gives Optional.empty() rather than a NullPointerException,
        // so empty covers both "no hit" and "hit without id".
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
        // A null searchType is the default match mode for every overload without a JestSearchEnum
        // argument. What null selects is settled in newSearchSourceBuilder, not here.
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
                , "id", Long.class, PageUtils.getDefaultOrder(), 1);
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
        // Always reads the "id" field as Long with the default order. limit is not checked here,
        // so zero or negative values are passed on as given.
        return findFieldLimitBy(param, getIndexName(indexClazz),
                "id", Long.class, PageUtils.getDefaultOrder(), limit);
    }

    public List<Long> findIdLimitBy(String fieldName, Object value, Class<?> indexClazz, int limit) {
        return findIdLimitBy(fieldName, value, null, indexClazz, limit);
    }

    public List<Long> findIdLimitBy(String fieldName, Object value, JestSearchEnum searchType,
                                    Class<?> indexClazz, int limit) {
        return findFieldLimitBy(fieldName, value, searchType, getIndexName(indexClazz)
                , "id", Long.class, PageUtils.getDefaultOrder(), limit);
    }


    public List<Long> findIdBy(Object param, Class<?> indexClazz) {
        // Unlike findIdLimitBy, no limit is passed, so the number of ids returned is not capped by
        // this method.
        return findFieldBy(param, getIndexName(indexClazz),
                "id", Long.class, PageUtils.getDefaultOrder());
    }

    public List<Long> findIdBy(String fieldName, Object value, Class<?> indexClazz) {
        return findIdBy(fieldName, value, null ,indexClazz);
    }


    public List<Long> findIdBy(String fieldName, Object value, JestSearchEnum searchType, Class<?> indexClazz) {
        // Same as the map-style findIdBy but matched on one field. searchType may be null,
        // selecting the default match mode.
        return findFieldBy(fieldName, value, searchType, getIndexName(indexClazz),
                "id", Long.class, PageUtils.getDefaultOrder());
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
        // indexName must be the index name itself. The overloads taking indexClazz obtain it
        // through getIndexName.
        return findFieldBy(param, indexName, includes, resultClazz, PageUtils.getDefaultOrder());
    }



    public <T> List<T> findFieldBy(String fieldName, Object value, String indexName, String includes, Class<T> resultClazz){
        // The bare null resolves to the JestSearchEnum overload only by the types of the other
        // arguments. A new overload of the same arity with String or Class in those places could
        // make calls like this ambiguous.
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
        // The index comes from getIndexName(indexClazz). includes stays a single field name, and
        // resultClazz must fit that field's values.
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
        // The single include field is wrapped in a one-element array and nothing is excluded.
        // Orders are not given to the builder here; they go to the overload that runs the query.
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
        // Builds the field/value query with searchType passed through unchanged, including null.
        // No limit is passed on, so the size of the returned list is not capped here.
        SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(fieldName, value, searchType, new String[]{includes}, null);
        return findFieldBy(searchSourceBuilder, indexName, includes, resultClazz, orders);
    }



    public <T> Optional<T> findFieldOptionalBy(Object param, String includes, Class<T> resultClazz, Class<?> indexClazz){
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
        // Falls back to the default order. With limit 1 below, that order decides which of several
        // matches is returned.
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
        List<T> list = findFieldLimitBy(param, indexName,includes,resultClazz, orders, 1);
        // Fetches at most one hit through the limit path. Whether the list is empty, null or has a
        // null first element, the result is Optional.empty().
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
        // limit 1: only the first hit under the given orders is requested, and empty or null
        // results give Optional.empty().
        List<T> list = findFieldLimitBy(fieldName, value, searchType,indexName,includes,resultClazz, orders, 1);
        return ArrayUtils.isNotEmpty(list) ? Optional.ofNullable(list.get(0)) : Optional.empty();
    }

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





    public <T> T findFieldOneBy(Object param, String indexName, String includes, Class<T> resultClazz, List<Sort.Order> orders){
        List<T> list = findFieldLimitBy(param,indexName, includes, resultClazz, orders, 1);
        // Returns null both when nothing matches and when the first value itself is null; the two
        // cases cannot be told apart.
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
        // Same null rule as the map-style findFieldOneBy: no hit and a null first value both give
        // null.
        return ArrayUtils.isNotEmpty(list) ? list.get(0) : null;
    }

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
        // Default order is added before the limit path, so the first limit hits follow
        // PageUtils.getDefaultOrder().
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
        // Same as above for field/value queries; searchType is passed through, null included.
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
        // The builder gets only param and the one include field, with exclude null. Orders and
        // limit are applied by the overload below, so both must be passed on there.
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
        // Same split as the map-style overload: the builder holds the match on fieldName/value and
        // the source filter, while orders and limit travel separately.
        SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(fieldName, value, searchType,
                new String[]{includes}, null);
        return findFieldLimitBy(searchSourceBuilder, indexName, includes, resultClazz, orders, limit);
    }

    public <T> T findFieldOneByIncludes(Object param, Class<T> resultClazz, String[] includes) {
        // Exclude is passed as null, so only the includes array filters the returned source.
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
        // Exclude is null and the caller's orders decide which single document is returned.
        return findFieldOneBy(param, resultClazz, includes, null, orders);
    }

    public <T> T findFieldOneByIncludes(String fieldName, Object value, Class<T> resultClazz, String[] includes, List<Sort.Order> orders) {
        return findFieldOneByIncludes(fieldName, value, null, resultClazz, includes, orders);
    }

    public <T> T findFieldOneByIncludes(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz,
                                        String[] includes, List<Sort.Order> orders){
        return findFieldOneBy(fieldName, value, searchType, resultClazz, includes, null, orders);
    }

    public <T> T findFieldOneByExclude(Object param, Class<T> resultClazz, String[] exclude) {
        // Includes is passed as null and only the exclude array filters the returned source.
        return findFieldOneBy(param, resultClazz, null, exclude);
    }

    public <T> T findFieldOneByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude) {
        return findFieldOneByExclude(fieldName, value, null, resultClazz, exclude);
    }

    public <T> T findFieldOneByExclude(String fieldName, Object value, JestSearchEnum searchType, Class<T> resultClazz,
                                       String[] exclude){
        // Includes is null here; only exclude and searchType differ from the plain findFieldOneBy
        // call.
        return findFieldOneBy(fieldName, value, searchType, resultClazz, null, exclude);
    }

    public <T> T findFieldOneByExclude(Object param, Class<T> resultClazz, String[] exclude,
                                       List<Sort.Order> orders) {
        // Includes is null and the caller's orders decide which single document is returned.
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
        // The fields to fetch come from getIncludes(resultClazz) and no exclude list is given, so
        // the source filter follows resultClazz.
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
        // Same as the map-style overload: includes are derived from resultClazz, exclude is null
        // and the default order applies.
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
        // Uses the default order; with both includes and exclude given, both arrays go to the
        // query unchanged.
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
        // Turns the Optional back into a plain value, so an empty result comes back as null.
        // Callers of this and the other orElseGet overloads must null-check, unlike the Optional
        // variants.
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
        // Includes are derived from resultClazz with no exclude list; an empty Optional becomes
        // null.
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
        // An empty Optional becomes null, so a missing match is not an error here.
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
        // Same conversion as the map-style overload: no match gives null.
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
        // Exclude is passed as null, so only the includes array filters the returned source.
        return findFieldOptionalBy(param, resultClazz, includes, null);
    }
}
