// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.velsaro.tool.bean.dto.ListSortDTO;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 数组、集合工具
 */
public class ArrayUtils {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isCollection(Object o) {
        return o instanceof Collection;
    }

    public static Object[] asObjectArray(Collection<?> collection) {
        return collection.toArray();
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] listToArray(List<? extends T> list, Class<T> clazz) {
        return list.toArray((T[]) Array.newInstance(clazz, list.size()));
    }

    /** 每个元素转换为 clazz 类型 */
    @SuppressWarnings("unchecked")
    public static <T> T[] listToArrayEnforce(List<?> list, Class<T> clazz) {
        T[] array = (T[]) Array.newInstance(clazz, list.size());
        for (int i = 0; i < list.size(); i++) {
            array[i] = TypeUtils.castToJavaBean(list.get(i), clazz);
        }
        return array;
    }

    public static <T> Set<T> listToSet(List<T> list) {
        return list == null ? new LinkedHashSet<>() : new LinkedHashSet<>(list);
    }

    public static <T> List<T> collectionToList(Collection<?> collection, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        for (Object o : collection) {
            list.add(TypeUtils.castToJavaBean(o, clazz));
        }
        return list;
    }

    /** 每个元素为JSON对象字符串 */
    public static <T> List<T> collectionObjToList(Collection<?> collection, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        for (Object o : collection) {
            list.add(JSON.parseObject(String.valueOf(o), clazz));
        }
        return list;
    }

    /** 每个元素为JSON数组字符串 */
    public static <T> List<List<T>> collectionListToList(Collection<?> collection, Class<T> clazz) {
        List<List<T>> list = new ArrayList<>();
        for (Object o : collection) {
            list.add(JSON.parseArray(String.valueOf(o), clazz));
        }
        return list;
    }

    public static <T> Set<List<T>> collectionListToSet(Collection<?> collection, Class<T> clazz) {
        return new LinkedHashSet<>(collectionListToList(collection, clazz));
    }

    /** 按属性依次排序，null 排在最后 */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void sortObjectList(List<T> list, ListSortDTO... sorts) {
        Comparator<T> comparator = (a, b) -> 0;
        for (ListSortDTO sort : sorts) {
            Comparator<T> next = (a, b) -> {
                Comparable x = (Comparable) BeanUtils.getFieldValue(a, sort.getName());
                Comparable y = (Comparable) BeanUtils.getFieldValue(b, sort.getName());
                if (x == null || y == null) {
                    return x == y ? 0 : x == null ? 1 : -1;
                }
                return sort.isDesc() ? y.compareTo(x) : x.compareTo(y);
            };
            comparator = comparator.thenComparing(next);
        }
        list.sort(comparator);
    }
}
